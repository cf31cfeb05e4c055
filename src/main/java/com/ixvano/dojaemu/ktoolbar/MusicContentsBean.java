/*
 * Holds the editable fields of one music content entry, keeping the file name it was created with
 * apart from the current name until updateOriginalFileName copies the current name over it.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * 楽曲コンテンツ1件の情報(楽曲コンテンツフォルダの .properties ファイル1つ)。
 */
public class MusicContentsBean {
	/**
	 * Every string field starts as an empty string rather than null, so getters return "" until a
	 * setter stores something else, which may itself be null.
	 */
	private String originalFileName = "";
	private String fileName = "";
	private String title = "";
	private String artist = "";
	private String album = "";
	private String genre = "";
	private String jacketImageFileName = "";
	/**
	 * The three saving flags start false.
	 */
	private boolean jacketImageSaving;
	private String standbyImage1FileName = "";
	private boolean standbyImage1Saving;
	private String standbyImage2FileName = "";
	private boolean standbyImage2Saving;
	/**
	 * The starting play time comes from MusicContentsManager; setPlayTime stores any int without a
	 * range check.
	 */
	private int playTime = MusicContentsManager.DEFAULT_PLAY_TIME;

	/**
	 * Both names start as the same argument, null included.
	 */
	public MusicContentsBean(final String fileName) {
		this.originalFileName = fileName;
		this.fileName = fileName;
	}

	public String getOriginalFileName() { return originalFileName; }
	/**
	 * After this call both getters return the same name; for example, created with "a" then
	 * setFileName("b"), the original name goes from "a" to "b".
	 */
	public void updateOriginalFileName() { originalFileName = fileName; }
	public String getFileName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getArtist() { return artist; }
	public void setArtist(String artist) { this.artist = artist; }
	public String getAlbum() { return album; }
	public void setAlbum(String album) { this.album = album; }
	public String getGenre() { return genre; }
	public void setGenre(String genre) { this.genre = genre; }
	public String getJacketImageFileName() { return jacketImageFileName; }
	public void setJacketImageFileName(String name) { this.jacketImageFileName = name; }
	public boolean isJacketImageSaving() { return jacketImageSaving; }
	public void setJacketImageSaving(boolean saving) { this.jacketImageSaving = saving; }
	public String getStandbyImage1FileName() { return standbyImage1FileName; }
	public void setStandbyImage1FileName(String name) { this.standbyImage1FileName = name; }
	public boolean isStandbyImage1Saving() { return standbyImage1Saving; }
	public void setStandbyImage1Saving(boolean saving) { this.standbyImage1Saving = saving; }
	public String getStandbyImage2FileName() { return standbyImage2FileName; }
	public void setStandbyImage2FileName(String name) { this.standbyImage2FileName = name; }
	public boolean isStandbyImage2Saving() { return standbyImage2Saving; }
	public void setStandbyImage2Saving(boolean saving) { this.standbyImage2Saving = saving; }
	public int getPlayTime() { return playTime; }
	public void setPlayTime(int playTime) { this.playTime = playTime; }
}
