package com.ai.bmg.bcof.cmpt.wf.local;

import java.sql.Timestamp;
import java.util.Map;

import unnamed.Component;

@Component
public class WfLocalRunner {
    public WfLocalRunner() {
        throw new Error("Unresolved compilation problems: \n\tThe import org.springframework cannot be resolved\n\tThe import com.ai.bmg.bcof.engine cannot be resolved\n\tComponent cannot be resolved to a type\n\tIWfRunner cannot be resolved to a type\n\tThe method createWorkflow(String, String, String, String, Map, Timestamp, String) of type WfLocalRunner must override or implement a supertype method\n\tThe method executeProcess(String, Map, Map) of type WfLocalRunner must override or implement a supertype method\n\tThe method finishUserTask(String, String, String, String, Map) of type WfLocalRunner must override or implement a supertype method\n\tThe method toSvg(String) of type WfLocalRunner must override or implement a supertype method\n\tThe method skipTask(String, Map, String, String) of type WfLocalRunner must override or implement a supertype method\n\tThe method getWorkflowInfo(String) of type WfLocalRunner must override or implement a supertype method\n\tThe method getTaskInfosByWorkflowId(String) of type WfLocalRunner must override or implement a supertype method\n\tThe method getExceptionCode(String, String, String) of type WfLocalRunner must override or implement a supertype method\n\tThe method resumeWorkflow(String, String, String) of type WfLocalRunner must override or implement a supertype method\n");
    }

    public String createWorkflow(final String processId, final String businessId, final String remoteEnv, final String remoteAppId, Map variables, final Timestamp completeDate, final String orgCode) throws Exception {
        throw new Error("Unresolved compilation problem: \n\tThe method createWorkflow(String, String, String, String, Map, Timestamp, String) of type WfLocalRunner must override or implement a supertype method\n");
    }

    public Map executeProcess(final String procdefineName, Map businessObject, Map outputVariables) throws Exception {
        throw new Error("Unresolved compilation problem: \n\tThe method executeProcess(String, Map, Map) of type WfLocalRunner must override or implement a supertype method\n");
    }

    public boolean finishUserTask(final String businessId, final String nodeId, final String assignType, final String userId, Map variables) throws Exception {
        throw new Error("Unresolved compilation problem: \n\tThe method finishUserTask(String, String, String, String, Map) of type WfLocalRunner must override or implement a supertype method\n");
    }

    public String toSvg(final String name) throws Exception {
        throw new Error("Unresolved compilation problem: \n\tThe method toSvg(String) of type WfLocalRunner must override or implement a supertype method\n");
    }

    public boolean skipTask(final String nodeId, Map variables, final String userId, final String opinion) throws Exception {
        throw new Error("Unresolved compilation problem: \n\tThe method skipTask(String, Map, String, String) of type WfLocalRunner must override or implement a supertype method\n");
    }

    public String getWorkflowInfo(final String bus_id) throws Exception {
        throw new Error("Unresolved compilation problem: \n\tThe method getWorkflowInfo(String) of type WfLocalRunner must override or implement a supertype method\n");
    }

    public String getTaskInfosByWorkflowId(final String bus_id) throws Exception {
        throw new Error("Unresolved compilation problem: \n\tThe method getTaskInfosByWorkflowId(String) of type WfLocalRunner must override or implement a supertype method\n");
    }

    public String[][] getExceptionCode(final String nodeId, final String assignType, final String content) throws Exception {
        throw new Error("Unresolved compilation problem: \n\tThe method getExceptionCode(String, String, String) of type WfLocalRunner must override or implement a supertype method\n");
    }

    public void resumeWorkflow(final String wobNums, final String nodeId, final String context) throws Exception {
        throw new Error("Unresolved compilation problem: \n\tThe method resumeWorkflow(String, String, String) of type WfLocalRunner must override or implement a supertype method\n");
    }
}
