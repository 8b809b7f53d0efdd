/*
 * Serializable holder for one fetched block, so it can be passed as an intent extra together with
 * its sections.
 */
package mumble.mburger.sdk.api.data.block;

import java.io.Serializable;
import java.util.ArrayList;

import mumble.mburger.sdk.api.data.source.DataSource;

/**
 * One block of the response: its id, title and, when they were requested, its sections.
 */
public class Block implements Serializable {

	private long id;
	private String title;
	private ArrayList<DataSource> sections;

	/**
	 * The sections list is stored as given and not copied, so later changes to it show through
	 * getSections.
	 */
	public Block (long id, String title, ArrayList<DataSource> sections) {
		this.id = id;
		this.title = title;
		this.sections = sections;
	}

	public long getId () {
		return id;
	}

	public String getTitle () {
		return title;
	}

	/**
	 * Null when the sections were not included in the request.
	 */
	public ArrayList<DataSource> getSections () {
		return sections;
	}

}
