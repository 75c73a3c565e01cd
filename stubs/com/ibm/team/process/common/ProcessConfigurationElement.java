/*
 * Wraps a DOM element; its children are only its element children, and a missing attribute gives
 * null.
 */
package com.ibm.team.process.common;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Stand-in for the team client's API: a configuration element over its XML. */
public class ProcessConfigurationElement implements IProcessConfigurationElement {
	private final Element element;

	public ProcessConfigurationElement(Element element) {
		this.element = element;
	}

	@Override
	public String getName() {
		return element.getTagName();
	}

	@Override
	public IProcessConfigurationElement[] getChildren() {
		List<IProcessConfigurationElement> children = new ArrayList<>();
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				children.add(new ProcessConfigurationElement((Element) child));
			}
		}
		return children.toArray(new IProcessConfigurationElement[0]);
	}

	@Override
	public String getAttribute(String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}
}
