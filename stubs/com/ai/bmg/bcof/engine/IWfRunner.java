package com.ai.bmg.bcof.engine;

import java.sql.Timestamp;
import java.util.Map;

// Stand-in for the engine's interface, which the engine hands in at run time.
public interface IWfRunner {
    String createWorkflow(String processId, String businessId, String remoteEnv, String remoteAppId, Map variables, Timestamp completeDate, String orgCode) throws Exception;
    Map executeProcess(String procdefineName, Map businessObject, Map outputVariables) throws Exception;
    boolean finishUserTask(String businessId, String nodeId, String assignType, String userId, Map variables) throws Exception;
    String toSvg(String name) throws Exception;
    boolean skipTask(String nodeId, Map variables, String userId, String opinion) throws Exception;
    String getWorkflowInfo(String bus_id) throws Exception;
    String getTaskInfosByWorkflowId(String bus_id) throws Exception;
    String[][] getExceptionCode(String nodeId, String assignType, String content) throws Exception;
    void resumeWorkflow(String wobNums, String nodeId, String context) throws Exception;
}
