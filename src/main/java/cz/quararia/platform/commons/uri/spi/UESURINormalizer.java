package cz.quararia.platform.commons.uri.spi;

import java.util.List;

/**
 * Implementations return a normalized copy of the entity part list, taking into account how the
 * territory relates to the use case.
 */
public interface UESURINormalizer {

	/**
	 * Takes entity part parts (id, code)[] and checks for territory-usecase
	 * relations to properly format the list of identifier parts to be
	 * normalized.
	 * 
	 * @param partList
	 *            entity part list of a UESURI
	 * @return the normalized list of entity parts
	 */
	public List normalizeTerToUC(List partList);
	
}
