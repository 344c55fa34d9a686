package com.evlaren.incmeplus.bean;

/**
 * Read-only expert record with an id, name, picture, job and expertIn, plus the int counts
 * article, answer and popularity. It has no setters, so every field keeps its default, null or 0,
 * unless set by reflection.
 */
public class DateInfo {

	private int id;

	private String name;

	private String picture;

	private String job;

	private int article;

	private int answer;

	private String expertIn;

	private int popularity;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}

	public String getJob() {
		return job;
	}

	public int getArticle() {
		return article;
	}

	public int getAnswer() {
		return answer;
	}

	public String getExpertIn() {
		return expertIn;
	}

	public int getPopularity() {
		return popularity;
	}
}
