/*
 * Per-level record holding the level file name, whether the level is complete, and its stored
 * time, moves and score.
 */
package com.selravel.lampdemo;

public class Map {
	String nameFile;
	
	boolean isComplete;
	int time;
	int moves;
	int score;
	
	Map(String name){
		nameFile = name;
	}
}
