/*
 * Keeps added reports in order; created infos are returned to the caller, not added.
 */
package com.ibm.team.process.common.advice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for the team client's API: keeps the reports it is given, in order. */
public class AdvisorInfoCollector implements IAdvisorInfoCollector {
	private final List<IReportInfo> infos = new ArrayList<>();

	public List<IReportInfo> getInfos() {
		return infos;
	}

	@Override
	public void addInfo(IReportInfo info) {
		infos.add(info);
	}

	@Override
	public void addInfos(IReportInfo[] infos) {
		this.infos.addAll(Arrays.asList(infos));
	}

	@Override
	public IAdvisorInfo createProblemInfo(String summary, String description, String type) {
		return new AdvisorInfo(summary, description, type, null);
	}

	@Override
	public IAdvisorInfo createExceptionInfo(String message, Throwable exception) {
		return new AdvisorInfo(message, null, null, exception);
	}
}
