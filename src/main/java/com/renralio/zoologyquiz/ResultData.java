/*
 * Holds one answered question (lap, category, query, wiki, answer text and points) and makes it
 * Parcelable, so a list of them can travel in Intent extras to the result screen.
 */
package com.renralio.zoologyquiz;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("unchecked")
public class ResultData implements Parcelable {
	private String lap;
	private String category;
	private String query;
	private String wiki;
	private String answer;
	private int points_p1;

	/**
	 * Parcelable needs this; it rebuilds entries through the Parcel constructor when the list is
	 * read back from the extras.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public ResultData createFromParcel(Parcel in) {
			return new ResultData(in);
		}

		public ResultData[] newArray(int size) {
			return new ResultData[size];
		}
	};

	public ResultData() {

	}

	public ResultData(Parcel in) {
		readFromParcel(in);
	}

	public String getLap() {
		return lap;
	}

	public String getCategory() {
		return category;
	}

	public String getQuery() {
		return query;
	}

	public String getWiki() {
		return wiki;
	}

	public String getAnswer() {
		return answer;
	}

	public void setLap(String lap) {
		this.lap = lap;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public void setWiki(String wiki) {
		this.wiki = wiki;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public int getPointsP1() {
		return points_p1;
	}

	public void setPointsP1(int points) {
		this.points_p1 = points;
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing one order without
	 * the other shifts every value.
	 */
	private void readFromParcel(Parcel in) {
		lap = in.readString();
		category = in.readString();
		query = in.readString();
		wiki = in.readString();
		answer = in.readString();
		points_p1 = in.readInt();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(lap);
		dest.writeString(category);
		dest.writeString(query);
		dest.writeString(wiki);
		dest.writeString(answer);
		dest.writeInt(points_p1);
	}

	/**
	 * 0 means no file descriptors are among the written values.
	 */
	public int describeContents() {
		return 0;
	}
}
