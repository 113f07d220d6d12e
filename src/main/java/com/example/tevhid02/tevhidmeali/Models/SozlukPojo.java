/*
 * Mutable holder of three text fields, sozlukIcerik, sozlukAd and sozlukId, each with a getter and
 * setter. ManagerAll.sozluk returns a list of these from the sozluk endpoint.
 */
package com.example.tevhid02.tevhidmeali.Models;

public class SozlukPojo
{
	private String sozlukIcerik;
	private String sozlukAd;
	/**
	 * The id is held as text, so any ordering or equality check on it is a string comparison.
	 */
	private String sozlukId;

	public void setSozlukIcerik(String sozlukIcerik) {
		this.sozlukIcerik = sozlukIcerik;
	}

	public String getSozlukIcerik() {
		return sozlukIcerik;
	}

	public void setSozlukAd(String sozlukAd) {
		this.sozlukAd = sozlukAd;
	}

	public String getSozlukAd() {
		return sozlukAd;
	}

	public void setSozlukId(String sozlukId) {
		this.sozlukId = sozlukId;
	}

	public String getSozlukId() {
		return sozlukId;
	}

	@Override
	public String toString() {
		return
				"SozlukPojo{" +
						"sozlukIcerik = '" + sozlukIcerik + '\'' +
						",sozlukAd = '" + sozlukAd + '\'' +
						",sozlukId = '" + sozlukId + '\'' +
						"}";
	}
}
