/*
 * Stores the JSON string given to its constructor; it declares no parsing method.
 */
package com.velsavel.fbvideos;

public class Pt_JSONParser {
	 String json; 

	   public Pt_JSONParser(String json) {
	     this.json = json;
	   }

}
