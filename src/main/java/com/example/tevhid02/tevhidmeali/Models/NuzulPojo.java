/*
 * Mutable holder with the same five text fields as AlfabetikPojo, each with a getter and setter.
 * ManagerAll.nuzul returns a list of these from the nuzul endpoint.
 */
package com.example.tevhid02.tevhidmeali.Models;

public class NuzulPojo {

	private String sureAdTr;

	/**
	 * Kept as text, so callers must parse it before using it as a number, and it is null until
	 * set.
	 */
	private String sureAyetSayi;

	private String sureno;

	private String sureNuzul;

	private String sureAdAr;


	public void setSureAdTr(String sureAdTr) {
		this.sureAdTr = sureAdTr;
	}

	public String getSureAdTr() {
		return sureAdTr;
	}

	public void setSureAyetSayi(String sureAyetSayi){
		this.sureAyetSayi = sureAyetSayi;
	}

	public String getSureAyetSayi(){
		return sureAyetSayi;
	}

	public void setSureno(String sureno){
		this.sureno = sureno;
	}

	public String getSureno(){
		return sureno;
	}

	public void setSureNuzul(String sureNuzul){
		this.sureNuzul = sureNuzul;
	}

	public String getSureNuzul(){
		return sureNuzul;
	}

	public void setSureAdAr(String sureAdAr){
		this.sureAdAr = sureAdAr;
	}

	public String getSureAdAr(){
		return sureAdAr;
	}

	@Override
 	public String toString(){
		// Prints all five fields in declaration order, and null fields appear as the word null.
		return 
			"NuzulPojo{" + 
			"sureAdTr = '" + sureAdTr + '\'' + 
			",sureAyetSayi = '" + sureAyetSayi + '\'' + 
			",sureno = '" + sureno + '\'' + 
			",sureNuzul = '" + sureNuzul + '\'' + 
			",sureAdAr = '" + sureAdAr + '\'' + 
			"}";
		}
}
