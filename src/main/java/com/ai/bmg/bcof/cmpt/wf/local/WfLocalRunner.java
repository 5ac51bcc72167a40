/*
 * Runs workflows on an embedded Camunda engine: it starts and completes process instances and user
 * tasks, draws a deployed diagram as plain SVG, returns history as JSON, and moves running
 * instances to another activity. The four injected engine services hold all state; the runner
 * itself keeps only a shared ObjectMapper. Most lookups of existing work go through the process
 * business key, but skipTask takes a task id and resumeWorkflow takes instance ids. Both
 * task-completion paths end in complete, which sets the assignee and then completes the task.
 */
package com.ai.bmg.bcof.cmpt.wf.local;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.camunda.bpm.engine.*;
import org.camunda.bpm.engine.history.*;
import org.camunda.bpm.engine.repository.ProcessDefinition;
import org.camunda.bpm.engine.task.Task;
import org.camunda.bpm.engine.variable.Variables;
import org.camunda.bpm.model.bpmn.BpmnModelInstance;
import org.camunda.bpm.model.bpmn.instance.*;
import org.camunda.bpm.model.bpmn.instance.bpmndi.*;
import org.camunda.bpm.model.bpmn.instance.dc.Bounds;
import org.camunda.bpm.model.bpmn.instance.di.Waypoint;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import com.ai.bmg.bcof.engine.IWfRunner;
import com.fasterxml.jackson.databind.ObjectMapper;

@Component
public class WfLocalRunner implements IWfRunner {
    @Autowired
    private RepositoryService repositoryService;

    @Autowired
    private RuntimeService runtimeService;

    @Autowired
    private TaskService taskService;

    @Autowired
    private HistoryService historyService;

    private ObjectMapper objectMapper = new ObjectMapper();

    public WfLocalRunner() {
    }

    @Override
    public String createWorkflow(final String processId, final String businessId, final String remoteEnv, final String remoteAppId, Map variables, final Timestamp completeDate, final String orgCode) throws Exception {
        // completeDate and orgCode are set on top of the caller's variables and replace any
        // entries with those names. The returned value is the new process instance id, not the
        // business key.
        return runtimeService.startProcessInstanceByKey(processId, businessId, Variables.fromMap(variables).putValue("completeDate", completeDate).putValue("orgCode", orgCode)).getId();
    }

    @Override
    public Map executeProcess(final String procdefineName, Map businessObject, Map outputVariables) throws Exception {
        // The instance runs until its first wait state or its end, and its variables come back.
        // outputVariables is filled in place and returned, so it must not be null.
        outputVariables.putAll(runtimeService.createProcessInstanceByKey(procdefineName).setVariables(businessObject).executeWithVariablesInReturn().getVariables());
        return outputVariables;
    }

    @Override
    public boolean finishUserTask(final String businessId, final String nodeId, final String assignType, final String userId, Map variables) throws Exception {
        // singleResult throws if more than one task matches the business key and node. When none
        // matches, complete returns false.
        return complete(taskService.createTaskQuery().processInstanceBusinessKey(businessId).taskDefinitionKey(nodeId).singleResult(), userId, variables);
    }

    @Override
    public String toSvg(final String name) throws Exception {
        // Only the latest deployed version of the definition with this key is drawn.
        BpmnModelInstance model = repositoryService.getBpmnModelInstance(repositoryService.createProcessDefinitionQuery().processDefinitionKey(name).latestVersion().singleResult().getId());
        StringBuilder svg = new StringBuilder();
        double width = 0;
        double height = 0;
        for (BpmnShape shape : model.getModelElementsByType(BpmnShape.class)) {
            Bounds bounds = shape.getBounds();
            // Width and height track the farthest right and bottom shape edges. For example, a
            // shape at x=100 with width 36 raises width to at least 136, and the canvas then adds
            // 10.
            width = Math.max(width, bounds.getX() + bounds.getWidth());
            height = Math.max(height, bounds.getY() + bounds.getHeight());
            // %1$s and %2$s reuse x and y, so each label sits at its shape's top-left corner. The
            // label is the element id, not its name.
            svg.append(String.format("<rect x=\"%s\" y=\"%s\" width=\"%s\" height=\"%s\"/><text x=\"%1$s\" y=\"%2$s\">%s</text>", bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), shape.getBpmnElement().getId()));
        }
        for (BpmnEdge edge : model.getModelElementsByType(BpmnEdge.class)) {
            svg.append("<polyline points=\"");
            for (Waypoint point : edge.getWaypoints()) {
                // Each waypoint is written as "x,y " with a trailing space, which SVG point lists
                // accept.
                svg.append(point.getX() + "," + point.getY() + " ");
            }
            svg.append("\"/>");
        }
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + (width + 10) + "\" height=\"" + (height + 10) + "\"><style>rect,polyline{fill:none;stroke:black}</style>" + svg + "</svg>";
    }

    @Override
    public boolean skipTask(final String nodeId, Map variables, final String userId, final String opinion) throws Exception {
        // Here nodeId is a task id, not a task definition key as it is in finishUserTask.
        Task task = taskService.createTaskQuery().taskId(nodeId).singleResult();
        if (task != null) {
            // The opinion is stored only when the task exists; otherwise complete returns false.
            taskService.createComment(nodeId, task.getProcessInstanceId(), opinion);
        }
        return complete(task, userId, variables);
    }

    @Override
    public String getWorkflowInfo(final String bus_id) throws Exception {
        HistoricProcessInstance workflow = historyService.createHistoricProcessInstanceQuery().processInstanceBusinessKey(bus_id).singleResult();
        // Returns null when no instance has this business key; singleResult throws if there are
        // several.
        return workflow == null ? null : objectMapper.writerFor(HistoricProcessInstance.class).writeValueAsString(workflow);
    }

    @Override
    public String getTaskInfosByWorkflowId(final String bus_id) throws Exception {
        StringJoiner json = new StringJoiner(",", "[", "]");
        // Tasks are ordered by start time, oldest first. When no task matches, the result is "[]".
        for (HistoricTaskInstance task : historyService.createHistoricTaskInstanceQuery().processInstanceBusinessKey(bus_id).orderByHistoricActivityInstanceStartTime().asc().list()) {
            json.add(objectMapper.writerFor(HistoricTaskInstance.class).writeValueAsString(task));
        }
        return json.toString();
    }

    @Override
    public String[][] getExceptionCode(final String nodeId, final String assignType, final String content) throws Exception {
        List<String[]> codes = new ArrayList<>();
        // The latest version of every deployed definition is scanned, so a node id that appears in
        // several processes collects codes from each of them.
        for (ProcessDefinition definition : repositoryService.createProcessDefinitionQuery().latestVersion().list()) {
            for (BoundaryEvent event : repositoryService.getBpmnModelInstance(definition.getId()).getModelElementsByType(BoundaryEvent.class)) {
                if (event.getAttachedTo().getId().equals(nodeId)) {
                    for (ErrorEventDefinition errorDefinition : event.getChildElementsByType(ErrorEventDefinition.class)) {
                        // Each pair holds the error code first and the boundary event's name
                        // second.
                        codes.add(new String[] {errorDefinition.getError().getErrorCode(), event.getName()});
                    }
                }
            }
        }
        return codes.toArray(new String[0][]);
    }

    @Override
    public void resumeWorkflow(final String wobNums, final String nodeId, final String context) throws Exception {
        // wobNums is a comma-separated list of instance ids. Parts are not trimmed.
        for (String id : wobNums.split(",")) {
            // getActivityInstance returns the instance's root activity instance, so cancelling it
            // ends all current activities. The instance then restarts before nodeId with the
            // context variable set.
            runtimeService.createProcessInstanceModification(id).cancelActivityInstance(runtimeService.getActivityInstance(id).getId()).startBeforeActivity(nodeId).setVariable("context", context).execute();
        }
    }

    private boolean complete(final Task task, final String userId, Map variables) {
        if (task == null) {
            return false;
        }
        // The assignee is set before completion so the finished task records which user completed
        // it.
        taskService.setAssignee(task.getId(), userId);
        taskService.complete(task.getId(), variables);
        return true;
    }
}
