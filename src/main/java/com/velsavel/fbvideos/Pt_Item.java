/*
 * Immutable list entry holding a name, a detail line, a date, a path and an icon tag, sorted by
 * name without regard to case.
 */
package com.velsavel.fbvideos;

public class Pt_Item implements Comparable{
	private String name;
	private String data;
	private String date;
	private String path;
	private String image;
	
	public Pt_Item(String n,String d, String dt, String p, String img)
	{
		name = n;
		data = d;
		date = dt;
		path = p; 
		image = img;
	}
	public String getName()
	{
		return name;
	}
	public String getData()
	{
		return data;
	}
	public String getDate()
	{
		return date;
	}
	public String getPath()
	{
		return path;
	}
	public String getImage() {
		return image;
	}
	
	
	/**
	 * Raw Comparable entry point; any argument that is not a Pt_Item fails the cast with
	 * ClassCastException.
	 */
	public int compareTo(Object arg0) {
		return compareTo((Pt_Item) arg0);
	}
	/**
	 * Lower-cases both names first, so "apple" sorts before "Banana"; a null name on this item
	 * throws IllegalArgumentException.
	 */
	public int compareTo(Pt_Item o) {
		if(this.name != null)
			return this.name.toLowerCase().compareTo(o.getName().toLowerCase()); 
		else 
			throw new IllegalArgumentException();
	}
	
}
