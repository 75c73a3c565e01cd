/*
 * Holds a fixed path, existence flag, versionable and metadata; setProperty changes only the
 * current copy, and null metadata makes getMetadataProperties throw.
 */
package com.ibm.team.filesystem.client;

import com.ibm.team.scm.common.IVersionableHandle;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/** Stand-in for the team client's API. */
public class Shareable implements IShareable {
	private final IPath fullPath;
	private final boolean exists;
	private final IVersionableHandle versionable;
	private final Map<String, String> metadata;
	private final Map<String, String> current;

	/** The metadata as loaded; null means that none is recorded. */
	public Shareable(IPath fullPath, boolean exists, IVersionableHandle versionable, Map<String, String> metadata) {
		this.fullPath = fullPath;
		this.exists = exists;
		this.versionable = versionable;
		this.metadata = metadata;
		this.current = metadata == null ? null : new HashMap<>(metadata);
	}

	/** A local change to a property; the loaded metadata keeps its value. */
	public void setProperty(String key, String value) {
		current.put(key, value);
	}

	@Override
	public IVersionableHandle getVersionable(IProgressMonitor monitor) {
		return versionable;
	}

	@Override
	public boolean exists(IProgressMonitor monitor) {
		return exists;
	}

	@Override
	public IMetadataProperties getMetadataProperties(IProgressMonitor monitor) throws FileSystemException {
		if (metadata == null) {
			throw new FileSystemException("No metadata recorded for " + fullPath);
		}
		return new IMetadataProperties() {
			@Override
			public Map<String, String> getOriginalProperties() {
				return metadata;
			}

			@Override
			public Map<String, String> getCurrentProperties() {
				return current;
			}
		};
	}

	@Override
	public IPath getFullPath() {
		return fullPath;
	}
}
