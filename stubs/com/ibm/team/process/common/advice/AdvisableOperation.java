package com.ibm.team.process.common.advice;

/** Stand-in for the team client's API: an operation that advisors check before it runs. */
public class AdvisableOperation {
	private final Object operationData;

	public AdvisableOperation(Object operationData) {
		this.operationData = operationData;
	}

	public Object getOperationData() {
		return operationData;
	}
}
