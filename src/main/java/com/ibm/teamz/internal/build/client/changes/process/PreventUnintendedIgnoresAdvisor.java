/*
 * Flags delivered files that have the ignore-for-dependency-build setting both in their current
 * local metadata and in their state before the change. run makes a new list, lets the base class
 * call getProblem for each shared file, and then adds one problem for all collected files, with
 * the list as its problem object. getProblem records matches in the field and returns only
 * exception reports, or null.
 */
package com.ibm.teamz.internal.build.client.changes.process;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IMetadataProperties;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.process.common.IProcessConfigurationElement;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IAdvisorInfo;
import com.ibm.team.process.common.advice.IAdvisorInfoCollector;
import com.ibm.team.process.common.advice.IReportInfo;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.teamz.build.client.changes.IIgnoreChangeConstants;
import com.ibm.teamz.internal.build.client.changes.nls.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PreventUnintendedIgnoresAdvisor extends AbstractShareableAdvisor implements IIgnoreChangeConstants {

	/**
	 * Filled by getProblem during super.run. A new list is made at the start of each run, so files
	 * from an earlier delivery are not reported again.
	 */
	private List<IShareable> fFilesWithUnintendedIgnores;

	@Override
	public void run(AdvisableOperation operation, IProcessConfigurationElement advisorConfiguration,
			IAdvisorInfoCollector infoCollector, IProgressMonitor monitor) throws TeamRepositoryException {

		fFilesWithUnintendedIgnores = new ArrayList<IShareable>();

		// The superclass checks each changed file
		super.run(operation, advisorConfiguration, infoCollector, monitor);
		
		// One problem covers every collected file, not one per file. It is added directly, so it
		// does not pass through setProblemData and carries no XML data.
		if (fFilesWithUnintendedIgnores.size() > 0) {
			IAdvisorInfo problem = infoCollector.createProblemInfo(Messages.PreventUnintendedIgnoresAdvisor_0,
					Messages.PreventUnintendedIgnoresAdvisor_1, ID_PREVENT_UNINTENDED_IGNORE_PROBLEM);
			problem.setProblemObject(fFilesWithUnintendedIgnores);
			infoCollector.addInfo(problem);
		}
	}

	/**
	 * Left empty, so any data the base class builds holds only its own workspace, component, file
	 * and name attributes.
	 */
	@Override
	protected void appendToProblemData(Element dataElement, Object problemObject, Document doc) {
		// do nothing
	}
	
	@Override
	protected IReportInfo getProblem(IShareable newFile, IVersionableHandle beforeVersionableHandle,
			ITeamRepository repository, IAdvisorInfoCollector infoCollector, IProgressMonitor monitor) {

		monitor.beginTask(Messages.PreventUnintendedIgnoresAdvisor_2, 1);

		try {
			// The property value is cast to String and parsed. A missing value parses as false, so
			// the file is not checked further.
			IMetadataProperties metadataProperties = newFile.getMetadataProperties(monitor);
			// only files with an ignore setting are checked
			if (Boolean.parseBoolean(
					(String) metadataProperties.getCurrentProperties().get("team.enterprise.build.changes.ignoreForDependencyBuild"))) { //$NON-NLS-1$

				// If the change has no before state, nothing is compared and nothing is recorded.
				if (beforeVersionableHandle != null) {
					IVersionable beforeVersionable = null;
					try {
						beforeVersionable = SCMPlatform.getWorkspaceManager(repository).versionableManager()
								.fetchCompleteState(beforeVersionableHandle, monitor);
						// Add to the list of files with unintended ignores, if
						// the before state also has the ignore setting
						if (beforeVersionable != null) {
							// The before state is read from the versionable's user properties,
							// while the new state comes from the current local metadata.
							if (Boolean.parseBoolean(
									(String) beforeVersionable.getUserProperties().get("team.enterprise.build.changes.ignoreForDependencyBuild"))) { //$NON-NLS-1$
								fFilesWithUnintendedIgnores.add(newFile);
							}
						}
					} catch (TeamRepositoryException e) {
						// Both failure paths return a report that names the file's full path, and
						// the base class adds it to its buffered list.
						return infoCollector
								.createExceptionInfo(
										NLS.bind(Messages.PreventUnintendedIgnoresAdvisor_3,
												newFile.getFullPath().toString()),
								e);
					}

				}

			}
		} catch (FileSystemException e) {
			return infoCollector.createExceptionInfo(
					NLS.bind(Messages.PreventUnintendedIgnoresAdvisor_3, newFile.getFullPath().toString()), e);
		}
		// Null means no per-file report, even when the file was just recorded in the list.
		return null;
	}
}
