/*
 * Handles POST /bpm/publish. The request body is a path relative to the configured BPM source
 * directory. The file at that path is read and deployed to the Camunda repository, using the path
 * as both the deployment name and the resource name, and the deployment id is returned in a
 * success model.
 */
package com.pelvotro.bpm;

import com.torrorex.design.WotuDesignProperties;
import com.torrorex.design.file.FileUtil;
import com.torrorex.galaxis.FileUtilExt;
import com.torrorex.galaxis.mvc.Model;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.camunda.bpm.engine.RepositoryService;
import org.camunda.bpm.engine.repository.DeploymentWithDefinitions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class BpmController {
    private static final Logger log = LoggerFactory.getLogger(BpmController.class);

    @Autowired
    public WotuDesignProperties properties;


    @Autowired
    private RepositoryService repositoryService;

    /**
     * 发布流程 /bpm/publish
     * */
    @PostMapping("/bpm/publish")
    public Model<String> bpmPublish(@RequestBody String path){
        String bpmDir = FileUtil.normalizePath(properties.getBpmSrcLocation());
        File file = new File(FileUtil.normalizePath(bpmDir, path) );
        Path basePath = Paths.get(bpmDir).toAbsolutePath().normalize();
        Path filePath = file.toPath().toAbsolutePath().normalize();
        // Both paths are made absolute and normalized, so any .. segments are resolved before the
        // check. startsWith compares whole path elements. With base /srv/bpm, a body of
        // ../etc/x.bpmn resolves to /srv/etc/x.bpmn and is rejected, and /srv/bpm2 is rejected
        // too.
        if(!filePath.startsWith(basePath)) throw new RuntimeException("非法路径:"+path);
        if(!file.exists()) throw new RuntimeException("bpm文件不存在:"+path);
        String content = FileUtilExt.readContent(file);
        // With duplicate filtering on, publishing unchanged content under the same name returns
        // the earlier deployment instead of creating a new version.
        DeploymentWithDefinitions def = repositoryService
                .createDeployment()
                .name(path)
                .addString(path, content)
                .enableDuplicateFiltering(true)
                .deployWithResult();
        return Model.newSuccess(def.getId());
    }
}
