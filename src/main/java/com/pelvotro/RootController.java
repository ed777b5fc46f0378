/*
 * Serves HTTP GET endpoints: a liveness string at /ok, a redirect from the root to /index.html,
 * and test routes. The test routes run a named query through Dao, pull or commit and push a Git
 * repository, and start a BPM process. The Git routes pass the service the .git folder under the
 * configured wms.git.workDir.
 */
package com.pelvotro;

import com.google.common.collect.Maps;
import com.pelvotro.bpm.BpmService;
import com.pelvotro.git.GitService;
import com.torrorex.design.file.FileUtil;
import com.torrorex.galaxis.groovy.jdbc.Dao;
import com.torrorex.galaxis.mvc.ModelOps;

import org.eclipse.jgit.api.PullResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

@RestController
public class RootController {
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private BpmService bpmService;
    @Autowired
    private GitService gitService;
    @Value("${wms.git.workDir}")
    private String gitWorkDir;

    @GetMapping("/ok")
    @ResponseBody
    public String ok() {
        return "ok";
    }

    @GetMapping({"/"})
    public ModelAndView index() {
        return new ModelAndView(new RedirectView("/index.html"));
    }

    @GetMapping("/test/sql")
    public Object sql() throws Exception {
        // Runs the CommonSetting.fieldQuery statement with an empty parameter map and wraps the
        // resulting list in a success model.
        return ModelOps.newSuccess(Dao.selectListAny("CommonSetting.fieldQuery", Maps.newLinkedHashMap()));
    }

    @GetMapping("/test/gitpull")
    public Object gitpull() throws Exception {
        String path = FileUtil.normalizePath(gitWorkDir, ".git");
        PullResult pullResult = gitService.pull(path, "git-user", "<git-password>");
        // Responds with only the merge status of the pull, not with the whole PullResult.
        return pullResult.getMergeResult().getMergeStatus();
    }

    @GetMapping("/test/gitpush")
    public Object gitpush() throws Exception {
        String path = FileUtil.normalizePath(gitWorkDir, ".git");
        // The commit comes first so that the push after it carries the new commit. The response is
        // true whenever neither call throws.
        gitService.commit(path, "git", "git-user", "<git-password>");
        gitService.push(path, "git-user", "<git-password>");
        return true;
    }

    @GetMapping("/test/bpm")
    public String testbpm() {
        // Starts the InboundAsnAudit process with no variables. If no definition with that key
        // exists yet, startByPath deploys this file first. The response is the id of the new
        // instance.
        String instanceId = bpmService.startByPath("./bpm/inbound/InboundAsnAudit.bpmn", "InboundAsnAudit", Maps.newLinkedHashMap());
        return instanceId;
    }

    @GetMapping("/test22")
    @ResponseBody
    public String test22() {
        return "test OK!";
    }
}
