/*
 * Plain holder of four public fields with no accessors, which callers read and write directly.
 */
package com.example.tevhid02.tevhidmeali.Models;

public class KuranDinlePojo {

	public int Indirildi_Mi;

	public String SureURL;

	public int SureNumarasi;

	public String SureAdi;

}
