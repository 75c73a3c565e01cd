/*
 * Tests PreventUnintendedIgnoresAdvisor on in-memory data. The file helper builds a change whose
 * shared file was loaded unignored and then set locally to the given ignore value, changeSet
 * stores change sets in order, and run hands them with an XML configuration to the advisor and
 * returns its reports. JUnit gives each test a fresh instance and workspace, while all tests share
 * the FileSystemCore sandbox, kept apart by workspace id.
 */
package com.ibm.teamz.internal.build.client.changes.process;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import com.ibm.team.repository.client.TeamRepository;
import com.ibm.team.scm.common.Change;
import com.ibm.team.scm.common.ChangeSet;
import com.ibm.team.scm.common.Component;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.Workspace;
import com.ibm.team.scm.common.process.DeliverOperationData;
import com.ibm.teamz.build.client.changes.IIgnoreChangeConstants;
import com.ibm.teamz.internal.build.client.changes.nls.Messages;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

class PreventUnintendedIgnoresAdvisorTest {
	private static final String IGNORE = "team.enterprise.build.changes.ignoreForDependencyBuild";
	private final TeamRepository repository = new TeamRepository();
	private final Workspace workspace = repository.add(new Workspace(repository));
	private final Sandbox sandbox = (Sandbox) FileSystemCore.getSharingManager();
	private final List<ChangeSet> changeSets = new ArrayList<>();
	private final PreventUnintendedIgnoresAdvisor advisor = new PreventUnintendedIgnoresAdvisor();
	private final Component core = repository.add(new Component(repository, "Core"));

	PreventUnintendedIgnoresAdvisorTest() {
		// Must precede any share, which needs this workspace's map in the sandbox.
		sandbox.load(workspace);
	}

	/** A change of a file loaded unignored at path, then set to ignore locally; no before state if beforeIgnore is null. */
	private IChange file(Component component, String path, int kind, String ignore, String beforeIgnore) {
		FileItem after = repository.add(new FileItem(repository, new Path(path).lastSegment(), Map.of()));
		FileItem before = beforeIgnore == null ? null
				: repository.add(new FileItem(repository, "before", Map.of(IGNORE, beforeIgnore)));
		Shareable shareable = new Shareable(new Path(path), true, after, Map.of(IGNORE, "false"));
		// Only the current properties change, so ignore "true" leaves the original metadata at
		// "false" and the current value at "true".
		shareable.setProperty(IGNORE, ignore);
		sandbox.share(workspace, component, shareable);
		return new Change(kind, before, after);
	}

	private void changeSet(Component component, IChange... changes) {
		// Stored so that the advisor can fetch the change set by its handle.
		changeSets.add(repository.add(new ChangeSet(repository, component, List.of(changes))));
	}

	/**
	 * Parses the configuration string; its root element becomes the advisor's configuration.
	 */
	private List<IReportInfo> run(Object operationData, String configuration) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(configuration)));
		AdvisorInfoCollector collector = new AdvisorInfoCollector();
		advisor.run(new AdvisableOperation(operationData), new ProcessConfigurationElement(doc.getDocumentElement()),
				collector, new NullProgressMonitor());
		return collector.getInfos();
	}

	private List<IReportInfo> run(String configuration) throws Exception {
		return run(new DeliverOperationData(workspace, changeSets), configuration);
	}

	/** The paths that the one problem lists, after any other reports. */
	private static List<String> flagged(List<IReportInfo> infos) {
		// The problem is taken to be the last report, so earlier exception reports may come before
		// it.
		IAdvisorInfo problem = (IAdvisorInfo) infos.get(infos.size() - 1);
		assertEquals(IIgnoreChangeConstants.ID_PREVENT_UNINTENDED_IGNORE_PROBLEM, problem.getType());
		List<String> paths = new ArrayList<>();
		for (Object shareable : (List<?>) problem.getProblemObject()) {
			paths.add(((IShareable) shareable).getFullPath().toString());
		}
		return paths;
	}

	@Test
	void deliverReportsFilesIgnoredLocallyAndBefore() throws Exception {
		// Only a.cbl, with kind 2 and ignored both locally and in its before state, should be
		// flagged. b.cbl's before state is unignored, c.cbl has kind 1 and no before state, d.cbl
		// is not ignored locally, and e.cbl has kind 4.
		changeSet(core, file(core, "/Core/a.cbl", 2, "true", "true"), file(core, "/Core/b.cbl", 2, "true", "false"),
				file(core, "/Core/c.cbl", 1, "true", null), file(core, "/Core/d.cbl", 2, "false", "true"),
				file(core, "/Core/e.cbl", 4, "true", "true"));
		List<IReportInfo> infos = run("<precondition/>");
		assertEquals(1, infos.size());
		assertEquals(Messages.PreventUnintendedIgnoresAdvisor_0, infos.get(0).getSummary());
		assertEquals(Messages.PreventUnintendedIgnoresAdvisor_1, infos.get(0).getDescription());
		assertEquals(List.of("/Core/a.cbl"), flagged(infos));

		changeSets.remove(0);
		changeSet(core, file(core, "/Core/f.cbl", 2, "true", "false"));
		// f.cbl is ignored locally but not in its before state, so no report at all is expected.
		assertEquals(List.of(), run("<precondition/>"));
	}

	@Test
	void configuredComponentsLimitTheChangeSetsChecked() throws Exception {
		Component docs = repository.add(new Component(repository, "Docs"));
		Component unnamed = repository.add(new Component(repository, null));
		// Never stored in the repository, though its change set is.
		Component unknown = new Component(repository, "Lib");
		changeSet(core, file(core, "/Core/a.cbl", 2, "true", "true"));
		changeSet(docs, file(docs, "/Docs/b.cbl", 2, "true", "true"));
		changeSet(unnamed, file(unnamed, "/c.cbl", 2, "true", "true"));
		changeSet(unknown, file(unknown, "/Lib/d.cbl", 2, "true", "true"));

		// Configuring Core and a nameless component skips Docs and the null-named component, but
		// still checks Core and the unstored Lib. Without a components element, every change set
		// is checked in order.
		assertEquals(List.of("/Core/a.cbl", "/Lib/d.cbl"),
				flagged(run("<precondition><components><component name='Core'/><component/></components></precondition>")));
		assertEquals(List.of("/Core/a.cbl", "/Docs/b.cbl", "/c.cbl", "/Lib/d.cbl"), flagged(run("<precondition/>")));
	}

	@Test
	void otherOperationsArePassedOver() throws Exception {
		changeSet(core, file(core, "/Core/a.cbl", 2, "true", "true"));
		// Operation data other than a DeliverOperationData yields no reports.
		assertEquals(List.of(), run("not a deliver", "<precondition/>"));
	}

	@Test
	void changeSetsThatCannotBeFetchedAreReported() throws Exception {
		changeSet(core, file(core, "/Core/a.cbl", 2, "true", "true"));
		// Never stored in the repository and placed first; the test expects an exception report
		// for it, followed by the problem still found in the next set.
		changeSets.add(0, new ChangeSet(repository, core, List.of()));
		List<IReportInfo> infos = run("<precondition/>");
		assertEquals(2, infos.size());
		assertEquals(Messages.AbstractFileAdvisor_9, infos.get(0).getSummary());
		assertEquals(Messages.AbstractFileAdvisor_10, infos.get(0).getException().getMessage());
		assertEquals(List.of("/Core/a.cbl"), flagged(infos));

		// After logout the repository refuses fetches, and only that failure's report is expected,
		// with no problem report.
		repository.logout();
		infos = run("<precondition/>");
		assertEquals(1, infos.size());
		assertEquals(Messages.AbstractFileAdvisor_7, infos.get(0).getSummary());
	}

	@Test
	void unreadableBeforeStateIsReportedWithTheFileData() throws Exception {
		FileItem after = repository.add(new FileItem(repository, "a.cbl", Map.of()));
		sandbox.share(workspace, core, new Shareable(new Path("/Core/a.cbl"), true, after, Map.of(IGNORE, "true")));
		// This before state is never stored in the repository; the test expects one report naming
		// the path, with item ids as its data.
		changeSet(core, new Change(2, new FileItem(repository, "a.cbl", Map.of()), after));
		List<IReportInfo> infos = run("<precondition/>");
		assertEquals(1, infos.size());
		assertEquals(NLS.bind(Messages.PreventUnintendedIgnoresAdvisor_3, "/Core/a.cbl"), infos.get(0).getSummary());
		String data = ((IAdvisorInfo) infos.get(0)).getData();
		// Each id and the file name must appear as an XML attribute in the data.
		for (String attribute : new String[] { "workspaceItemId=\"" + workspace.getItemId().getUuidValue(),
				"componentItemId=\"" + core.getItemId().getUuidValue(),
				"fileItemId=\"" + after.getItemId().getUuidValue(), "fileName=\"a.cbl\"" }) {
			assertTrue(data.contains(attribute), data);
		}
	}

	@Test
	void sandboxFailureIsReportedAndTheNextChangeChecked() throws Exception {
		changeSet(core, file(core, "/Core/a.cbl", 2, "true", "true"), file(core, "/Core/b.cbl", 2, "true", "true"));
		Workspace notLoaded = repository.add(new Workspace(repository));
		// This workspace was never loaded in the sandbox, so findShareables throws; two reports
		// for two changes show the second change is still tried.
		List<IReportInfo> infos = run(new DeliverOperationData(notLoaded, changeSets), "<precondition/>");
		assertEquals(2, infos.size());
		for (IReportInfo info : infos) {
			assertEquals(Messages.AbstractFileAdvisor_13, info.getSummary());
		}
	}

	@Test
	void everyMessageHasItsTextInTheBundle() throws Exception {
		for (Field field : Messages.class.getFields()) {
			// NLS sets a field whose key has no text to a value beginning with this phrase.
			assertFalse(((String) field.get(null)).startsWith("NLS missing message"), field.getName());
		}
	}

	@Test
	void serializeDocumentIndentsByFourSpaces() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		doc.appendChild(doc.createElement("data")).appendChild(doc.createElement("file"));
		String xml = AbstractShareableAdvisor.serializeDocument(doc);
		// The child element must follow on a new line, indented by four spaces.
		assertTrue(xml.contains("<data>") && xml.contains("\n    <file/>"), xml);
	}
}
