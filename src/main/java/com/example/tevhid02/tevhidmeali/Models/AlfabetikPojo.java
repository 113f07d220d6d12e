/*
 * Mutable holder of five text fields, sureAdTr, sureAyetSayi, sureno, sureNuzul and sureAdAr, each
 * with a getter and setter. ManagerAll.alfabetik returns a list of these from the alfabetik
 * endpoint.
 */
package com.example.tevhid02.tevhidmeali.Models;

public class AlfabetikPojo {

	private String sureAdTr;

	/**
	 * Every field here is text, so callers must parse it before doing any count arithmetic. A
	 * field that is never set stays null.
	 */
	private String sureAyetSayi;

	private String sureno;

	private String sureNuzul;

	private String sureAdAr;

	public void setSureAdTr(String sureAdTr){
		this.sureAdTr = sureAdTr;
	}

	public String getSureAdTr(){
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
		// Prints every field in declaration order, and null fields appear as the word null.
		return 
			"AlfabetikPojo{" + 
			"sureAdTr = '" + sureAdTr + '\'' + 
			",sureAyetSayi = '" + sureAyetSayi + '\'' + 
			",sureno = '" + sureno + '\'' + 
			",sureNuzul = '" + sureNuzul + '\'' + 
			",sureAdAr = '" + sureAdAr + '\'' + 
			"}";
		}
}
