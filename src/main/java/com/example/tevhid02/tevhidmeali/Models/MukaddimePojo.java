package com.example.tevhid02.tevhidmeali.Models;

/**
 * One row of the mukaddime: its title and its HTML content.
 */
public class MukaddimePojo {

	private String baslik;

	private String icerik;

	public void setBaslik(String baslik) {
		this.baslik = baslik;
	}

	public String getBaslik() {
		return baslik;
	}

	public void setIcerik(String icerik) {
		this.icerik = icerik;
	}

	public String getIcerik() {
		return icerik;
	}
}
