/*
 * An immutable, serializable pair of a staff member's name and rank; the tests read whole lists of
 * these back from the saved file.
 */
package caltevel.tez;

import java.io.Serializable;

public class Staff implements Serializable 
{

	private String player; // as typed, colour codes included
	private String rank;

	public Staff(String player, String rank) {
		this.player = player;
		this.rank = rank;
	}

	public String getPlayer() {
		return player;
	}

	public String getRank() {
		return rank;
	}

}
