/*
 * Optional elements naming the machine, room and doll for the next player. Every value is a String
 * except req, an int that reads 0 when absent.
 */
package com.talrera.bean.live;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class NextUserIq {
	@Element(required=false)
	public String machineId;
	@Element(required=false)
	public String roomId;
	@Element (required=false)
	public String dollName;
	@Element (required=false)
	public String dollPrice;
	@Element (required=false)
	public String changeDollId;
	@Element (required=false)
	public int req;

}
