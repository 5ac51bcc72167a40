/*
 * Tests the IWfRunner bean against a live Spring Boot context with the "order" model deployed: one
 * test walks a workflow through both user tasks to completion, the other covers executeProcess,
 * SVG output and the boundary error codes of a node.
 */
package com.ai.bmg.bcof.cmpt.wf.local;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.camunda.bpm.engine.TaskService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import com.ai.bmg.bcof.engine.IWfRunner;

@SpringBootTest
class WfLocalRunnerTest {
    @Autowired
    private IWfRunner runner;

    @Autowired
    private TaskService taskService;

    @Test
    void takesAWorkflowFromStartToEnd() throws Exception {
        String id = runner.createWorkflow("order", "b1", null, null, null, null, null);
        // Only "check" is active at first, so finishing "ship" reports false.
        assertFalse(runner.finishUserTask("b1", "ship", null, "ann", null));
        assertTrue(runner.finishUserTask("b1", "check", null, "ann", null));
        // Resuming at "check" reopens it, so bob can finish it again; the context text later shows
        // up as the "context" variable on the "ship" task.
        runner.resumeWorkflow(id, "check", "again");
        assertTrue(runner.finishUserTask("b1", "check", null, "bob", null));
        // singleResult needs exactly one active task, here "ship".
        String ship = taskService.createTaskQuery().processInstanceId(id).singleResult().getId();
        assertEquals("again", taskService.getVariable(ship, "context"));
        assertTrue(runner.skipTask(ship, null, "bob", "ok"));
        // The task is already gone after the first skip, so a second skip gives false.
        assertFalse(runner.skipTask(ship, null, "bob", "ok"));
        String tasks = runner.getTaskInfosByWorkflowId("b1");
        // Task info keeps finished tasks too, so both assignees appear.
        assertTrue(tasks.contains("\"assignee\":\"ann\"") && tasks.contains("\"assignee\":\"bob\""));
        assertTrue(runner.getWorkflowInfo("b1").contains("\"state\":\"COMPLETED\""));
        // An unknown business id gives null for the workflow but an empty JSON array for its
        // tasks.
        assertNull(runner.getWorkflowInfo("none"));
        assertEquals("[]", runner.getTaskInfosByWorkflowId("none"));
    }

    @Test
    void runsTheJobsOnDefinitions() throws Exception {
        assertEquals(1, runner.executeProcess("order", Map.of("a", 1), new HashMap()).get("a"));
        String svg = runner.toSvg("order");
        assertTrue(svg.contains("<rect x=\"186.0\" y=\"78.0\" width=\"100.0\" height=\"80.0\"/>") && svg.contains("<polyline"));
        // "check" has one error boundary, returned as code then name; "ship" has none, so the
        // array is empty.
        assertArrayEquals(new String[][] {{"E01", "No stock"}}, runner.getExceptionCode("check", null, null));
        assertEquals(0, runner.getExceptionCode("ship", null, null).length);
    }
}
