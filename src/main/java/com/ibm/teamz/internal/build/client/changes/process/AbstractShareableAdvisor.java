/*
 * Checks the change sets of a deliver operation file by file and reports the problems a subclass
 * finds. run reads an optional component filter through initialize, fetches the full change sets,
 * and, for each change of a checked kind, finds the shareables in the source workspace that share
 * the changed item. Each one that is an existing file goes to getProblem. Returned reports are
 * buffered, then sent to the collector when the half-second deadline has passed and at the end of
 * each change set. For reports that are IAdvisorInfo, setProblemData attaches an XML string
 * holding workspace, component and file ids plus whatever the subclass adds in
 * appendToProblemData.
 */
package com.ibm.teamz.internal.build.client.changes.process;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.common.IFileItemHandle;
import com.ibm.team.process.common.IProcessConfigurationElement;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IAdvisorInfo;
import com.ibm.team.process.common.advice.IAdvisorInfoCollector;
import com.ibm.team.process.common.advice.IReportInfo;
import com.ibm.team.process.common.advice.runtime.IOperationAdvisor;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.process.DeliverOperationData;
import com.ibm.teamz.internal.build.client.changes.nls.Messages;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class AbstractShareableAdvisor implements IOperationAdvisor {

	/**
	 * Element names read by initialize from the advisor configuration: a components element
	 * holding component elements, each with a name attribute.
	 */
	private static final String TAG_COMPONENTS = "components"; //$NON-NLS-1$
	private static final String TAG_COMPONENT = "component"; //$NON-NLS-1$

	private static final String ATTR_NAME = "name"; //$NON-NLS-1$

	/**
	 * Root element and attribute names of the XML that setProblemData builds. The attribute names
	 * are public so code reading the data can use the same keys.
	 */
	private static final String DATA_TAG_DATA = "data"; //$NON-NLS-1$
	public static final String DATA_ATTR_FILE_ITEMID = "fileItemId"; //$NON-NLS-1$
	public static final String DATA_ATTR_FILE_NAME = "fileName"; //$NON-NLS-1$
	public static final String DATA_ATTR_COMPONENT_ITEMID = "componentItemId"; //$NON-NLS-1$
	public static final String DATA_ATTR_WORKSPACE_ITEMID = "workspaceItemId"; //$NON-NLS-1$

	/**
	 * Names of the components to check. Null means no filter. An empty list comes from a
	 * components element with no named component, and it skips every change set whose component is
	 * known locally.
	 */
	private List<String> fComponents;

	/**
	 * Returns a report for one shared file, or null for none. run calls it once for each existing
	 * file shareable, passing the change's before state and a monitor worth 900 of the change's
	 * ticks.
	 */
	protected abstract IReportInfo getProblem(IShareable newFile, IVersionableHandle beforeVersionable,
			ITeamRepository repository, IAdvisorInfoCollector infoCollector, IProgressMonitor monitor);

	/**
	 * Reset on every run so that a filter from an earlier configuration does not carry over. Each
	 * components element found starts a new list, so only the last one counts. Component entries
	 * without a name attribute are ignored.
	 */
	protected void initialize(IProcessConfigurationElement advisorConfiguration) {

		fComponents = null;

		// initialize the component list, if specified
		IProcessConfigurationElement[] childElements = advisorConfiguration.getChildren();
		for (int i = 0; i < childElements.length; i++) {
			IProcessConfigurationElement childElement = childElements[i];
			if (childElement.getName().equals(TAG_COMPONENTS)) {
				IProcessConfigurationElement[] components = childElement.getChildren();
				fComponents = new ArrayList<String>();
				for (int j = 0; j < components.length; j++) {
					IProcessConfigurationElement component = components[j];
					if (component.getName().equals(TAG_COMPONENT)) {
						String componentName = component.getAttribute(ATTR_NAME);
						if (componentName != null) {
							fComponents.add(componentName);
						}
					}
				}
			}
		}
	}

	@Override
	public void run(AdvisableOperation operation, IProcessConfigurationElement advisorConfiguration,
			IAdvisorInfoCollector infoCollector, IProgressMonitor monitor) throws TeamRepositoryException {

		// It should be a deliver operation, but we will explicitly check
		Object operationData = operation.getOperationData();
		// Returns before beginTask, so other operations get no progress reporting and no done
		// call.
		if (!(operationData instanceof DeliverOperationData)) {
			return;
		}

		// The 1000 units are split as 50 for fetching the change sets and 950 shared among them.
		monitor.beginTask("", 1000); //$NON-NLS-1$

		try {

			initialize(advisorConfiguration);

			DeliverOperationData data = (DeliverOperationData) operationData;

			IWorkspace sourceWorkspace = data.getSourceWorkspace();
			ITeamRepository teamRepository = (ITeamRepository) sourceWorkspace.getOrigin();

			// Get the changeSets to be delivered
			List<IChangeSet> changeSets = null;
			try {
				// If the fetch fails, one exception report is added and run stops; the finally
				// block still calls done.
				changeSets = teamRepository.itemManager().fetchCompleteItems(data.getChangeSetHandles(),
						0, new SubProgressMonitor(monitor, 50));
			} catch (TeamRepositoryException e) {
				infoCollector.addInfo(
						infoCollector.createExceptionInfo(
								Messages.AbstractFileAdvisor_7, e));
				return;
			}

			SubProgressMonitor changeSetMonitor = new SubProgressMonitor(monitor, 950);
			// Each change set gets 1000 units, so with 4 change sets the 950 parent ticks are
			// spread over 4000 units.
			changeSetMonitor.beginTask(Messages.AbstractFileAdvisor_8, changeSets.size() * 1000);

			Iterator iter = changeSets.iterator();
			while (iter.hasNext()) {

				IChangeSet changeSet = (IChangeSet) iter.next();
				// A null entry in the fetched list is reported as an exception and skipped. Its
				// 1000 units are not worked.
				if (changeSet == null) {
					infoCollector.addInfo(infoCollector.createExceptionInfo(Messages.AbstractFileAdvisor_9,
							new TeamRepositoryException(Messages.AbstractFileAdvisor_10)));
					continue;
				}

				IComponentHandle componentHandle = changeSet.getComponent();
				IComponent component = (IComponent) teamRepository.itemManager().getSharedItemIfKnown(componentHandle);
				// The filter applies only when the component is already in the local item cache.
				// An unknown component leaves component null, and its change set is checked
				// anyway.
				if ((component != null) && (fComponents != null)) {
					if (!fComponents.contains(component.getName())) {
						continue;
					}
				}

				// Milliseconds between flushes of buffered reports. The deadline is only tested
				// after a report is found.
				final int interval = 500;
				long stopTime = System.currentTimeMillis() + interval;

				List<IReportInfo> problems = new ArrayList<IReportInfo>();

				List changes = changeSet.changes();
				SubProgressMonitor changeMonitor = new SubProgressMonitor(changeSetMonitor, 1000);
				// Each change gets 1000 units. A checked change spends 90 on finding shareables,
				// then 10, 1 and 900 for each shareable it tests. Any other kind is given the full
				// 1000 at once below.
				changeMonitor.beginTask(Messages.AbstractFileAdvisor_11, changes.size() * 1000);

				Iterator changeIter = changes.iterator();
				while (changeIter.hasNext()) {

					IChange change = (IChange) changeIter.next();

					int changeKind = change.kind();
					// other change kinds are skipped
					if ((((changeKind & 2) == 2)) || (changeKind == 1)) {
						// The after state is the handle used to look up which shareables in the
						// source workspace share this item.
						IVersionableHandle versionableHandle = change.afterState();

						// Is there a shareable in the source workspace that is
						// sharing this file?
						try {
							ISharingManager sharingManager = FileSystemCore.getSharingManager();
							Collection<IShareable> shareables = sharingManager.findShareables(sourceWorkspace,
									componentHandle, versionableHandle, new SubProgressMonitor(changeMonitor, 90));
							for (IShareable shareable : shareables) {
								if ((shareable
										.getVersionable(new SubProgressMonitor(changeMonitor, 10)) instanceof IFileItemHandle)
										&& shareable.exists(new SubProgressMonitor(changeMonitor, 1))) {

									IReportInfo problem = getProblem(shareable, change.beforeState(), teamRepository,
											infoCollector, new SubProgressMonitor(changeMonitor, 900));

									if (problem != null)  {
										
										// If the XML data cannot be built, the problem is still
										// reported, followed by an exception report as a warning.
										Exception dataException = null;
										// Only IAdvisorInfo reports can carry data. Other reports
										// are added as they are.
										if (problem instanceof IAdvisorInfo) {
											try {
												// set the data for the change problem
												HashSet<String> props = new HashSet<String>();
												props.add(IVersionable.NAME_PROPERTY);
												// Only the name property of the shared versionable
												// is fetched. It becomes the fileName attribute of
												// the data.
												IVersionable v = SCMPlatform.getWorkspaceManager(teamRepository).versionableManager().fetchPartialState(
														shareable.getVersionable(new SubProgressMonitor(changeMonitor, 10)), props,
														monitor);
												setProblemData((IAdvisorInfo) problem, sourceWorkspace, componentHandle,
														(IFileItemHandle) versionableHandle, v.getName());
											} catch (ParserConfigurationException e) {
												dataException = e;
											} catch (TransformerException e) {
												dataException = e;
											} catch (IOException e) {
												dataException = e;
											}
										}
										// The report is kept even when its data failed, and the
										// warning is added after it so the two stay together.
										problems.add(problem);
										if (dataException != null) {
											IReportInfo exceptionInfo = infoCollector
													.createExceptionInfo(Messages.AbstractFileAdvisor_12, dataException);
											exceptionInfo.setSeverity(IStatus.WARNING);
											problems.add(exceptionInfo);
										}
										// For example, if a report turns up 600 ms after the
										// deadline was set, everything buffered so far is sent now
										// and the deadline moves to 500 ms from now.
										if (System.currentTimeMillis() > stopTime) {
											infoCollector.addInfos(problems
													.toArray(new IReportInfo[problems.size()]));
											problems.clear();
											stopTime = System.currentTimeMillis() + interval;
										}
									}
								}
							}
						} catch (FileSystemException e) {
							// The failure is reported for this change, and the loop goes on with
							// the next change.
							infoCollector.addInfo(
									infoCollector.createExceptionInfo(Messages.AbstractFileAdvisor_13, e));
							// Continue anyway
						}

					}
					else  {
						changeMonitor.worked(1000);
					}
				}

				changeMonitor.done();

				// Sends whatever is still buffered, once per change set, so no report waits for a
				// later change set.
				if (problems.size() > 0) {
					infoCollector.addInfos(problems.toArray(new IReportInfo[problems.size()]));
				}
			}

		} finally {
			// Runs on every exit after beginTask, including the early return after a failed fetch.
			monitor.done();
		}

	}
	
	/**
	 * Lets a subclass add its own nodes under the data root. It receives the problem object stored
	 * on the report and the document to create elements with.
	 */
	protected abstract void appendToProblemData(	Element dataElement, Object problemObject, Document doc);

	/**
	 * Builds the data document, lets the subclass extend it, and stores the serialized string on
	 * the report with setData. XML errors are thrown back to run, which turns them into a warning.
	 */
	protected void setProblemData(IAdvisorInfo problem, IWorkspaceHandle workspaceHandle,
			IComponentHandle componentHandle, IFileItemHandle fileItem, String fileName)
					throws ParserConfigurationException, TransformerException, IOException {

		// Create the XML data
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement(DATA_TAG_DATA);

		// The id attributes are written only when both the workspace and component handles are
		// non-null. Otherwise the root holds only what the subclass adds.
		if ((workspaceHandle != null) && (componentHandle != null)) {
			root.setAttribute(DATA_ATTR_WORKSPACE_ITEMID, workspaceHandle.getItemId().getUuidValue());
			root.setAttribute(DATA_ATTR_COMPONENT_ITEMID, componentHandle.getItemId().getUuidValue());
			root.setAttribute(DATA_ATTR_FILE_ITEMID, fileItem.getItemId().getUuidValue());
			root.setAttribute(DATA_ATTR_FILE_NAME, fileName);
			// the workspace is also stored as the source workspace
			root.setAttribute("sourceWorkspaceId", workspaceHandle.getItemId().getUuidValue()); //$NON-NLS-1$
		}

		doc.appendChild(root);
		
		appendToProblemData(root, problem.getProblemObject(), doc);

		
		String data = serializeDocument(doc);
		problem.setData(data);
	}

	
	/**
	 * Pretty-prints a document with a four-space indent and returns it as a string. The factory
	 * attribute and the two indent-amount properties are set inside try blocks. A transformer that
	 * rejects them throws IllegalArgumentException, which is ignored, so output is still produced
	 * without that indent.
	 */
	public static String serializeDocument(Document doc) throws TransformerException, IOException {
		TransformerFactory factory = TransformerFactory.newInstance();
		try {
			// Apache
			factory.setAttribute("indent-number", new Integer(4)); //$NON-NLS-1$
		} catch (IllegalArgumentException e) {
			// no problem
		}
		Transformer transformer = factory.newTransformer();
		transformer.setOutputProperty(OutputKeys.METHOD, "xml"); //$NON-NLS-1$
		transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
		try {
			// Apache
			transformer.setOutputProperty("{http://xml.apache.org/xalan}indent-amount", "4"); //$NON-NLS-1$ //$NON-NLS-2$
			// Apache xslt
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IllegalArgumentException e) {
			// no problem
		}
		ByteArrayOutputStream s = new ByteArrayOutputStream();
		// Encodes as UTF-8 into the byte buffer. The same charset, under its Java alias UTF8,
		// decodes the bytes when they are read back.
		StreamResult outputTarget = new StreamResult(new OutputStreamWriter(s, "UTF-8")); //$NON-NLS-1$
		DOMSource source = new DOMSource(doc);
		transformer.transform(source, outputTarget);
		return s.toString("UTF8"); //$NON-NLS-1$
	}
}
