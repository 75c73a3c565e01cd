/*
 * Builds an in-memory repository, workspace and sandbox from the deliver description named by the
 * first argument, with one change set per changeSet element and one shared file per change. It
 * then instantiates the plugin.xml advisor whose id matches the first precondition. It runs that
 * advisor on a deliver of those change sets, with the precondition as configuration, and prints
 * every collected report.
 */
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.Sandbox;
import com.ibm.team.filesystem.client.Shareable;
import com.ibm.team.filesystem.common.FileItem;
import com.ibm.team.process.common.ProcessConfigurationElement;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.AdvisorInfoCollector;
import com.ibm.team.process.common.advice.IAdvisorInfo;
import com.ibm.team.process.common.advice.IReportInfo;
import com.ibm.team.process.common.advice.runtime.IOperationAdvisor;
import com.ibm.team.repository.client.TeamRepository;
import com.ibm.team.scm.common.Change;
import com.ibm.team.scm.common.ChangeSet;
import com.ibm.team.scm.common.Component;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.Workspace;
import com.ibm.team.scm.common.process.DeliverOperationData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Plays the team client's part on a deliver: sets up the stand-in from a deliver description,
 * runs the advisor that plugin.xml registers under the precondition's id, and prints its reports.
 */
public class DeliverExample {
	/**
	 * Key under which the ignore and beforeIgnore values are stored, on shareables and on before
	 * states.
	 */
	private static final String IGNORE_PROPERTY = "team.enterprise.build.changes.ignoreForDependencyBuild";

	public static void main(String[] args) throws Exception {
		Element deliver = read(new File(args[0]));
		TeamRepository repository = new TeamRepository();
		Workspace workspace = repository.add(new Workspace(repository));
		Sandbox sandbox = (Sandbox) FileSystemCore.getSharingManager();
		// Must precede any share call, because Sandbox.share looks up the workspace's map, which
		// exists only after load.
		sandbox.load(workspace);

		Map<String, Component> components = new HashMap<>();
		List<ChangeSet> changeSets = new ArrayList<>();
		NodeList changeSetElements = deliver.getElementsByTagName("changeSet");
		for (int i = 0; i < changeSetElements.getLength(); i++) {
			Element changeSetElement = (Element) changeSetElements.item(i);
			// Change sets that name the same component share one Component, created and stored the
			// first time the name is seen.
			Component component = components.computeIfAbsent(changeSetElement.getAttribute("component"),
					name -> repository.add(new Component(repository, name)));
			List<IChange> changes = new ArrayList<>();
			NodeList changeElements = changeSetElement.getElementsByTagName("change");
			for (int j = 0; j < changeElements.getLength(); j++) {
				Element change = (Element) changeElements.item(j);
				Path path = new Path(change.getAttribute("path"));
				FileItem after = repository.add(new FileItem(repository, path.lastSegment(), Map.of()));
				// A before state exists only with beforeIgnore, so beforeIgnore="true" stores a
				// state mapping the key to "true"; without the attribute the before state is null.
				FileItem before = change.hasAttribute("beforeIgnore") ? repository.add(new FileItem(repository,
						path.lastSegment(), Map.of(IGNORE_PROPERTY, change.getAttribute("beforeIgnore")))) : null;
				// The ignore attribute becomes the loaded metadata, which Shareable also copies as
				// its current properties.
				sandbox.share(workspace, component,
						new Shareable(path, true, after, Map.of(IGNORE_PROPERTY, change.getAttribute("ignore"))));
				// A missing or non-numeric kind attribute makes this throw NumberFormatException.
				changes.add(new Change(Integer.parseInt(change.getAttribute("kind")), before, after));
			}
			changeSets.add(repository.add(new ChangeSet(repository, component, changes)));
		}

		// Only the first precondition counts; if there is none, item(0) is null and the next line
		// throws.
		Element precondition = (Element) deliver.getElementsByTagName("precondition").item(0);
		String id = precondition.getAttribute("id");
		NodeList advisors = read(new File("plugin.xml")).getElementsByTagName("operationAdvisor");
		IOperationAdvisor advisor = null;
		// The loop does not break on a match, so when several registrations share the id the last
		// one wins.
		for (int i = 0; i < advisors.getLength(); i++) {
			Element registered = (Element) advisors.item(i);
			if (registered.getAttribute("id").equals(id)) {
				// The class needs a no-argument constructor and must implement IOperationAdvisor,
				// or this throws.
				advisor = (IOperationAdvisor) Class.forName(registered.getAttribute("class"))
						.getDeclaredConstructor().newInstance();
			}
		}
		if (advisor == null) {
			System.err.println("No operation advisor is registered under " + id);
			System.exit(1);
		}

		AdvisorInfoCollector collector = new AdvisorInfoCollector();
		advisor.run(new AdvisableOperation(new DeliverOperationData(workspace, changeSets)),
				new ProcessConfigurationElement(precondition), collector, new NullProgressMonitor());

		for (IReportInfo info : collector.getInfos()) {
			String severity = switch (info.getSeverity()) {
			case IStatus.ERROR -> "ERROR";
			case IStatus.WARNING -> "WARNING";
			default -> String.valueOf(info.getSeverity());
			};
			System.out.println(severity + " " + info.getSummary() + ": "
					+ (info.getException() != null ? info.getException().getMessage() : info.getDescription()));
			if (info instanceof IAdvisorInfo advisorInfo) {
				// A collection is listed one item per indented line, with shareables shown by
				// their full path.
				if (advisorInfo.getProblemObject() instanceof Collection<?> items) {
					for (Object item : items) {
						System.out.println("    " + (item instanceof IShareable s ? s.getFullPath() : item));
					}
				}
				if (advisorInfo.getData() != null) {
					System.out.println(advisorInfo.getData());
				}
			}
		}
	}

	/**
	 * Returns the parsed file's root element; read and parse failures propagate to the caller.
	 */
	private static Element read(File file) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
	}
}
