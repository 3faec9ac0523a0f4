/*
 * Static store of player progress and settings that all screens share: the language and control
 * values plus one Map per level file. load rebuilds mapList and fills it from a save file. save
 * writes the data back in the same line format: language, then control, then the file name, time,
 * moves and score of each completed level in order. Progress is kept as a prefix, because saving
 * stops at the first incomplete level and getLastLevel returns that index.
 */
package com.selravel.lampdemo;

import com.selravel.androidgame.framework.FileIO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class SaveGame {
	
	public static String[] nameFileMaps = new String[] {
		"level_1.lmp", "level_2.lmp", "level_3.lmp", "level_4.lmp", "level_5.lmp",
		"level_6.lmp", "level_7.lmp", "level_8.lmp", "level_9.lmp", "level_10.lmp",
		"level_11.lmp", "level_12.lmp", "level_13.lmp", "level_14.lmp", "level_15.lmp",
		"level_16.lmp", "level_17.lmp", "level_18.lmp", "level_19.lmp", "level_20.lmp",
		"level_21.lmp", "level_22.lmp", "level_23.lmp", "level_24.lmp", "level_25.lmp",
	};
	
	/**
	 * Rebuilt by load with one entry per nameFileMaps entry, in the same order, so a level index
	 * works for both arrays.
	 */
	public static Map[] mapList;
	
	public static String[] languages = new String[] {"eng", "rus"};
	
	public final static int ENG = 0;
	public final static int RUS = 1;

	/**
	 * Index into the language rows of the screens' text tables, either ENG or RUS.
	 */
	public static int language = 0;
	
	public static int control = 1;
	
	/**
	 * Returns false when the file is missing or a number is bad. By then mapList has already been
	 * rebuilt with all levels incomplete, and any language or control value parsed before the
	 * failure is kept.
	 */
	public static boolean load(FileIO files) {
		mapList = new Map[nameFileMaps.length];
		for (int i = 0; i < nameFileMaps.length; i++)
			mapList[i] = new Map(nameFileMaps[i]);
		
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(files.readFile(".lampdemosave")));
			int i = 0;
			
			language = Integer.parseInt(in.readLine());
			control = Integer.parseInt(in.readLine());
			
			String line = in.readLine();
			while (line != null) {
				if (mapList[i].nameFile.equals(nameFileMaps[i])) {
					mapList[i].isComplete = true;
					// Each stored level takes four lines: its name, then time, moves and score.
					mapList[i].time = Integer.parseInt(in.readLine());
					mapList[i].moves = Integer.parseInt(in.readLine());
					mapList[i].score = Integer.parseInt(in.readLine());
				} else {
					return false;
				}
				line = in.readLine();
				i++;
			}
		} catch (IOException e) {
			return false;
		} catch (NumberFormatException e) {
			return false;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
		return true;
	}
	
	public static void save(FileIO files) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(files.writeFile(".lampdemosave")));
			
			out.write(Integer.toString(language) + "\n");
			out.write(Integer.toString(control) + "\n");
			// Stops at the first incomplete level, so only the completed prefix that load reads
			// back is stored.
			for (int i = 0; i < mapList.length; i++) {
				if (mapList[i].isComplete) {
					out.write(mapList[i].nameFile + "\n");
					out.write(Integer.toString(mapList[i].time) + "\n");
					out.write(Integer.toString(mapList[i].moves) + "\n");
					out.write(Integer.toString(mapList[i].score) + "\n");
				} else {
					break;
				}
			}
            out.flush();
        } catch (IOException e) {
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}
	
	public static boolean refreshScore(String name, int level, int time, int moves, int score) {
		// Replaces the record when the level was incomplete or the new score is strictly higher.
		// With 50 stored, a new score of 50 keeps the old time and moves. Returns whether anything
		// changed.
		if (!mapList[level].isComplete || score > mapList[level].score) {
			mapList[level].isComplete = true;
			mapList[level].time = time;
			mapList[level].moves = moves;
			mapList[level].score = score;
			return true;
		}
		return false;
	}
	
	public static int getLastLevel() {
		int i = 0;
		for (; i < mapList.length; i++)
			if (mapList[i].isComplete == false)
				break;
		// If every level is complete, the loop ends at length and is clamped to the last index,
		// which is 24 for the 25 levels.
		i = (i >= mapList.length) ? i - 1 : i;
		return i;
	}
	
	public static void changeLanguage() {
		// Flips between the two known values; any other value is left as it is.
		if (language == ENG)
			language = RUS;
		else if (language == RUS)
			language = ENG;
	}
	
	public static void changeControl() {
		if (control == 0)
			control = 1;
		else if (control == 1)
			control = 0;
	}

}
