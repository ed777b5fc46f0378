/*
 * Wraps the Camunda engine services for the application: it starts process instances by definition
 * key, completes tasks, deletes process instances, and runs Groovy script methods with an
 * execution's variables. startByPath deploys a BPMN file from the configured source directory when
 * no definition with the requested key exists yet. This matters because the engine keeps its data
 * in an in-memory database that starts empty.
 */
package com.pelvotro.bpm;

import com.torrorex.design.WotuDesignProperties;
import com.torrorex.design.file.FileUtil;
import com.torrorex.galaxis.FileUtilExt;
import com.torrorex.galaxis.groovy.WotuGroovyService;

import java.io.File;
import java.util.Map;

import org.camunda.bpm.engine.RepositoryService;
import org.camunda.bpm.engine.RuntimeService;
import org.camunda.bpm.engine.TaskService;
import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.camunda.bpm.engine.repository.ProcessDefinition;
import org.camunda.bpm.engine.runtime.ProcessInstance;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BpmService {
    private static final Logger log = LoggerFactory.getLogger(BpmService.class);

    @Autowired
    public WotuDesignProperties properties;
    @Autowired
    private TaskService taskService;
    @Autowired
    private RuntimeService runtimeService;
    @Autowired
    private RepositoryService repositoryService;
    @Autowired
    private WotuGroovyService wotuGroovyService;

    public String startByPath(String path, String flowId, Map<String, Object> vals) {
        ProcessDefinition def = repositoryService
                .createProcessDefinitionQuery()
                .processDefinitionKey(flowId)
                .latestVersion()
                .singleResult();
        // The lookup takes the highest deployed version of flowId. Only when there is none is the
        // file read and deployed, and then the first definition the deployment yields is used for
        // the version log. The file's process key must equal flowId, or the start below finds no
        // definition.
        if (def == null) {
            String bpmPath = FileUtil.normalizePath(properties.getBpmSrcLocation(), path);
            File file = new File(bpmPath);
            if (!file.exists()) throw new RuntimeException("bpm文件不存在:" + path);
            String content = FileUtilExt.readContent(file);
            def = repositoryService
                    .createDeployment()
                    .name(file.getName())
                    .addString(file.getName(), content)
                    .enableDuplicateFiltering(true)
                    .deployWithResult()
                    .getDeployedProcessDefinitions()
                    .get(0);
        }
        // Starting by key runs the latest deployed version, whichever branch above supplied def.
        ProcessInstance instance = runtimeService.startProcessInstanceByKey(flowId, vals);
        log.info("bpm 启动版本:" + def.getVersion());
        return instance.getId();
    }

    public String start(String flowId, String businessKey, Map<String, Object> vals) {
        ProcessInstance instance = runtimeService.startProcessInstanceByKey(flowId, businessKey, vals);
        // Reads the definition back from the started instance only to log which version ran.
        ProcessDefinition def = repositoryService.getProcessDefinition(instance.getProcessDefinitionId());
        log.info("bpm 启动版本:" + def.getVersion());
        return instance.getId();
    }


    public String start(String flowId, Map<String, Object> vals) {
        ProcessInstance instance = runtimeService.startProcessInstanceByKey(flowId, vals);
        ProcessDefinition def = repositoryService.getProcessDefinition(instance.getProcessDefinitionId());
        log.info("bpm 启动版本:" + def.getVersion());
        return instance.getId();
    }

    public void complete(String taskId, Map<String, Object> vals) {
        String userId = "";
        // When vals._SOURCE equals SYSTEMJOB, the task is stamped with SystemUser as approver. Any
        // other call, including one with null vals, records an empty user id. The variable is set
        // on the task before complete, because the task no longer exists after it.
        if (vals != null && "SYSTEMJOB".equals(vals.get("_SOURCE"))) {
            userId = "SystemUser";
        }
        taskService.setVariableLocal(taskId, "approveuserid", userId);
        taskService.complete(taskId, vals);
    }

    public void delete(String taskId, String reason) {
        runtimeService.deleteProcessInstance(taskId, reason);
    }

    /**
     * path 形如 "脚本路径@方法名"
     */
    public Object run(String path, DelegateExecution execution) {
        Map<String, Object> vals = execution.getVariables();
        log.info("check {}", vals);
        // Splits at the last @, so scripts/a@b@check gives script scripts/a@b and method check.
        // The whole variable map is passed as the method's only argument.
        int pos = path.lastIndexOf("@");
        if (pos < 0) throw new RuntimeException("非法路径:" + path);
        String className = path.substring(0, pos);
        String method = path.substring(pos + 1);
        return wotuGroovyService.execute(className, method, new Object[]{vals});
    }

    /**
     * Counter shared by every call of test, counting how many times it has run since the class was
     * loaded.
     */
    static Integer i = 0;

    public void test(DelegateExecution execution) {
        System.out.println("bpm test " + i++ + "-" + DateTime.now());
    }
}
