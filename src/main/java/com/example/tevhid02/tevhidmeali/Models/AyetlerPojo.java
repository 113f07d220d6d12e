/*
 * Mutable record for one item of the ayetler response. It has twelve private String fields behind
 * getters and setters, plus three public fields with no accessors: noteCollapsed, isAyet and
 * ayetSecde, which callers read and write directly. ManagerAll.ayetler(id) returns a list of
 * these. UpdateManager rewrites the ayet_tr, ayet_dipnot, ayet_video and ayet_makale columns of
 * the local ayetler table.
 */
package com.example.tevhid02.tevhidmeali.Models;

public class AyetlerPojo {
	/**
	 * Starts at 0, and nothing in this class changes it.
	 */
	public int noteCollapsed;
	/**
	 * Every new instance starts as true, and only an outside assignment can change it.
	 */
	public boolean isAyet=true;

	private String ayetAr;
	private String ayetDipnot;
	private String ayetMp3Ar;
	private String ayetno;
	private String ayetTr;
	private String sureId;
	private String sureAdi;
	private String ayetId;
	private String ayetYildizli;
	private String ayetNot;
	private String ayetMakale;
	private String ayetVideo;
	public String ayetSecde;

	/**
	 * These two accessors use a lowercase "ayet" prefix, unlike the rest, so callers must use the
	 * exact names setayetMp3Ar and getayetMp3Ar.
	 */
	public void setayetMp3Ar(String ayetMp3Ar) {
		this.ayetMp3Ar = ayetMp3Ar;
	}

	public String getayetMp3Ar(){
		return ayetMp3Ar;
	}

	public void setAyetId(String ayetId) {
		this.ayetId = ayetId;
	}

	public String getAyetId(){
		return ayetId;
	}


	public void setAyetYildizli(String ayetYildizli) {
		this.ayetYildizli = ayetYildizli;
	}

	public String getAyetYildizli(){
		return ayetYildizli;
	}

	public void setAyetNot(String ayetNot) {
		this.ayetNot = ayetNot;
	}

	public String getAyetNot(){
		return ayetNot;
	}

	public void setAyetMakale(String ayetMakale) {
		this.ayetMakale = ayetMakale;
	}

	public String getAyetMakale(){
		return ayetMakale;
	}

	public void setAyetVideo(String ayetVideo) {
		this.ayetVideo = ayetVideo;
	}

	public String getAyetVideo(){
		return ayetVideo;
	}

	public void setAyetDipnot(String ayetDipnot){
		this.ayetDipnot = ayetDipnot;
	}

	public String getAyetDipnot(){
		return ayetDipnot;
	}

	public void setAyetAr(String ayetAr){
		this.ayetAr = ayetAr;
	}

	public String getAyetAr(){
		return ayetAr;
	}

	public void setAyetno(String ayetno){
		this.ayetno = ayetno;
	}

	public String getAyetno(){
		return ayetno;
	}

	public void setAyetTr(String ayetTr){
		this.ayetTr = ayetTr;
	}

	public String getAyetTr(){
		return ayetTr;
	}

	public void setSureId(String sureId){
		this.sureId = sureId;
	}

	public String getSureId(){
		return sureId;
	}

	public void setSureAdi(String sureAdi){
		this.sureAdi = sureAdi;
	}

	public String getSureAdi(){
		return sureAdi;
	}

	@Override
 	public String toString(){
		// Prints only ayetDipnot, ayetAr, ayetno and ayetTr, under snake_case labels; the other
		// fields are left out.
		return 
			"AyetlerPojo{" + 
			"ayet_dipnot = '" + ayetDipnot + '\'' + 
			",ayet_ar = '" + ayetAr + '\'' + 
			",ayetno = '" + ayetno + '\'' + 
			",ayet_tr = '" + ayetTr + '\'' + 
			"}";
		}
}
