package de.welneto.einbuergerungstestfree.general;

/**
 * One question category as listed by DatabaseHelper.getCategoryList: its name, its number of
 * questions and whether set_category holds a row for it.
 */
public class Category {

	private String name;
	private int count;
	private boolean enabled;

	public Category(String name, int count, boolean enabled) {
		this.name = name;
		this.count = count;
		this.enabled = enabled;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
