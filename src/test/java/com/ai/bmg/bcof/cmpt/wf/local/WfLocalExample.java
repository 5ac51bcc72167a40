/*
 * Boots a Spring Boot context whose deploy method registers the "order" BPMN model with Camunda,
 * then main drives one workflow through the IWfRunner bean and prints its workflow and task info.
 */
package com.ai.bmg.bcof.cmpt.wf.local;

import org.camunda.bpm.engine.RepositoryService;
import org.camunda.bpm.model.bpmn.Bpmn;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

import com.ai.bmg.bcof.engine.IWfRunner;

// Does the engine's part: starts the component, deploys the process order, runs a workflow.
@SpringBootApplication
public class WfLocalExample {
    /**
     * Spring calls this autowired method while creating the bean, so the model is deployed before
     * main fetches the runner; moveToActivity returns from the error path to chain "ship" after
     * "check".
     */
    @Autowired
    void deploy(final RepositoryService repositoryService) {
        repositoryService.createDeployment().addModelInstance("order.bpmn", Bpmn.createExecutableProcess("order").startEvent().userTask("check")
                .boundaryEvent().name("No stock").error("E01").endEvent().moveToActivity("check").userTask("ship").endEvent().done()).deploy();
    }

    public static void main(final String[] args) throws Exception {
        // args[0] is the business id and args[1] the user who finishes "check", so at least two
        // arguments are needed.
        try (var context = SpringApplication.run(WfLocalExample.class)) {
            IWfRunner runner = context.getBean(IWfRunner.class);
            runner.createWorkflow("order", args[0], null, null, null, null, null);
            runner.finishUserTask(args[0], "check", null, args[1], null);
            System.out.println(runner.getWorkflowInfo(args[0]));
            System.out.println(runner.getTaskInfosByWorkflowId(args[0]));
        }
    }
}
