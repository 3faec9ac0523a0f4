/*
 * Loads a grid of Block cells from a level asset and checks whether the generator's connections
 * reach every lamp. loadingMap must run first, because it fills block, width, height, genX, genY
 * and map. checked then clears the lamp cells and calls passage. passage recursively follows
 * matching openings between neighbouring cells and marks each lamp it reaches.
 */
package com.selravel.lampdemo;

import com.selravel.androidgame.framework.FileIO;
import com.selravel.androidgame.framework.Pixmap;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.TreeMap;

public class World {
	
	/**
	 * These are indexes into Block.way. Opposite sides differ by 2, so UP pairs with DOWN and
	 * RIGHT pairs with LEFT.
	 */
	static final byte
		UP = 0,
		RIGHT = 1,
		DOWN = 2,
		LEFT = 3;
	
	TreeMap<String, Pixmap> textureList = new TreeMap<String, Pixmap>();
	
	String[] textureName = new String[] {
		"11010.png", "11100.png", "11110.png", "20100.png", "30100.png",
		"40100.png", "41010.png", "41100.png", "41110.png",	
	};
	
	String path = "levels/";
	
	int level;
	/**
	 * Pixel scale for cell positions: a cell stored at x 3 with size 64 is placed at x 192.
	 */
	int size;
	
	String nameMap;
	
	Pixmap panel;
	
	String texture;
	int width;
	int height;
	Block[][] block;
	boolean[][] map;
	
	int genX, genY;
	
	World(int level, int size) {
		this.level = level;
		this.size = size;
	}
	
	/**
	 * from is this block's side facing the previous cell, or -1 at the start. i is the column and
	 * j is the row, so UP means j - 1.
	 */
	void passage(int from, int i, int j) {
		// Lamps are marked reached and end the walk there.
		if (block[i][j].type == Block.LAMP) {
			map[i][j] = true;
			return;
		}
		
		boolean[] way = block[i][j].way;
		
		// Closing the entry side keeps the walk from stepping straight back. It is reopened at the
		// end, so the block's openings are left unchanged. For example, entering (3,3) from its
		// left neighbour calls passage(LEFT, 3, 3).
		if (from != -1)
			way[from] = false;
		
		if (way[UP] == true && j > 0 && block[i][j-1].way[DOWN] == true)
			passage(DOWN, i, j-1);
		if (way[RIGHT] == true && i < width - 1 && block[i+1][j].way[LEFT] == true)
			passage(LEFT, i+1, j);
		if (way[DOWN] == true && j < height - 1 && block[i][j+1].way[UP] == true)
			passage(UP, i, j+1);
		if (way[LEFT] == true && i > 0 && block[i-1][j].way[RIGHT] == true)
			passage(RIGHT, i-1, j);
		
		if (from != -1)
			way[from] = true;
	}
	
	/**
	 * Solved only when every cell of map is true. Only lamp cells are reset here, because
	 * loadingMap sets all others true.
	 */
	public boolean checked() {
		for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++)
				if (block[i][j].type == Block.LAMP)
					map[i][j] = false;
		
		passage(-1, genX, genY);
		
		for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++)
				if (map[i][j] == false)
					return false;
		return true;
	}
	
	public boolean loadingMap(FileIO files) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(
					files.readAsset(path + SaveGame.mapList[level].nameFile)));
			// File format: one skipped line, then width, height and the texture name. Each cell
			// follows in column order as a skipped line, x, y, a turn count, and five lines joined
			// into the block name.
			in.readLine();
			width = Integer.parseInt(in.readLine());
			height = Integer.parseInt(in.readLine());
			texture = in.readLine();
			block = new Block[width][height];
			for (int i = 0; i < width; i++)
				for (int j = 0; j < height; j++) {
					in.readLine();
					int x = Integer.parseInt(in.readLine()) * size;
					int y = Integer.parseInt(in.readLine()) * size;
					int turn = Integer.parseInt(in.readLine());
					String name = in.readLine();
					for (int k = 0; k < 4; k++)
						name += in.readLine();
					block[i][j] = new Block(name, x, y);
					for (int k = 0; k < turn; k++)
						block[i][j].rotateBlock();
				}
       	} catch(IOException e) {
       		return false;
       	} catch(NumberFormatException e) {
       		// Reading past the end of the file gives null, which Integer.parseInt rejects with
       		// this exception, so a short file also returns false.
       		return false;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch(IOException e) {
			}
		}
		
		// Reached only after a successful read. If the map has no generator block, genX and genY
		// stay 0,0. If there are several, the last one found wins.
		map = new boolean[width][height];
		for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++) {
				if (block[i][j].type == Block.LAMP)
					map[i][j] = false;
				else
					map[i][j] = true;
				
				if (block[i][j].type == Block.GEN) {
					genX = i;
					genY = j;
				}
			}
		
		return true;
	}
}
