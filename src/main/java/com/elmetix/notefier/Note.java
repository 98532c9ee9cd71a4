/*
 * Plain holder for a note's stored strings, including flags kept as text such as "true", "false"
 * or "null". copy() makes a new Note with the same values, but both notes share the same items
 * list.
 */
package com.elmetix.notefier;

import java.util.ArrayList;

class Note
{
	String title ;
	String date ;
	String data ;

	String status ;
	String triggerTime ;

	String label ;

	String enabled ;

	ArrayList items = new ArrayList() ;

	Note copy()
	{
		Note item = new Note() ;

		item.enabled = enabled ; item.label = label ;
		item.triggerTime = triggerTime ; item.status = status ;
		item.title = title ; item.date = date ;
		item.data = data ; item.items = items ;

		return item ;
	}

	void setItems(ArrayList list)
	{
		this.items = list ;
	}

}
