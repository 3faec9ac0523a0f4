/*
 * Checks the game rules under Robolectric: how a block id sets a tile's kind and open sides, and
 * how turning a tile changes them. It also covers when World.checked finds the lamp lit, when
 * SaveGame keeps a record and unlocks the next level, and how a missing or broken save is
 * rejected. The last test checks that every level file loads into a playable board.
 */
package com.selravel.lampdemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selravel.androidgame.framework.FileIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The rules the jobs rest on: tiles, the lit check, records, saves and the level files.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void blockIdGivesKindAndSidesAndTurnsClockwise() {
		Block corner = new Block("11100", 0, 0);
		assertEquals(Block.ROAD, corner.type);
		// UP, RIGHT, DOWN, LEFT
		assertArrayEquals(new boolean[] {false, false, true, true}, corner.way);
		// One clockwise turn moves each open side to the next one: down becomes left and left
		// becomes up, giving up and left, and rotate counts the quarter turns.
		corner.rotateBlock();
		assertArrayEquals(new boolean[] {true, false, false, true}, corner.way);
		assertEquals(1, corner.rotate);
		for (int i = 0; i < 3; i++)
			corner.rotateBlock();
		// After four turns in total, rotate wraps back to 0 and the sides return to their start.
		assertEquals(0, corner.rotate);
		assertArrayEquals(new boolean[] {false, false, true, true}, corner.way);
		assertEquals(Block.LAMP, new Block("20100", 0, 0).type);
		assertEquals(Block.GEN, new Block("41110", 0, 0).type);
		// An id beginning with 3 yields type 0 here, none of the named kinds.
		assertEquals(0, new Block("30100", 0, 0).type);
	}

	@Test
	public void lampIsLitOnlyThroughSidesOpenOnBothTiles() {
		// One row: a generator open left and right, a straight road, a lamp open down.
		String[] ids = {"41010", "11010", "20100"};
		World world = new World(0, 128);
		world.width = ids.length;
		world.height = 1;
		world.block = new Block[ids.length][1];
		world.map = new boolean[ids.length][1];
		for (int i = 0; i < ids.length; i++) {
			world.block[i][0] = new Block(ids[i], i * 128, 0);
			world.map[i][0] = true;
		}

		// The lamp faces down, away from the road, so the check fails; one turn points it left,
		// toward the road, closing the generator-road-lamp chain.
		assertFalse(world.checked());
		world.block[2][0].rotateBlock();
		assertTrue(world.checked());
		// Turning the straight road makes it vertical, which cuts the link, and the lamp's map
		// entry ends false after the failed check.
		world.block[1][0].rotateBlock();
		assertFalse(world.checked());
		assertFalse(world.map[2][0]);
	}

	@Test
	public void recordKeptOnFirstCompletionOrHigherScore() {
		// mapList is static, so the test installs a fresh two-level list to keep records from
		// other tests out.
		SaveGame.mapList = new Map[] {new Map("level_1.lmp"), new Map("level_2.lmp")};
		assertEquals(0, SaveGame.getLastLevel());
		assertTrue(SaveGame.refreshScore("", 0, 10, 5, 500));
		// Only a first completion or a strictly higher score counts: 400 and an equal 500 are
		// refused, so the stored time stays 10, while 900 replaces it.
		assertFalse(SaveGame.refreshScore("", 0, 20, 5, 400));
		assertFalse(SaveGame.refreshScore("", 0, 20, 5, 500));
		assertEquals(10, SaveGame.mapList[0].time);
		assertTrue(SaveGame.refreshScore("", 0, 8, 2, 900));
		assertEquals(8, SaveGame.mapList[0].time);
		assertEquals(1, SaveGame.getLastLevel());
		// Completing level 1, the last of the two, leaves the last level at 1.
		SaveGame.refreshScore("", 1, 8, 2, 900);
		assertEquals(1, SaveGame.getLastLevel());
	}

	@Test
	public void missingOrBrokenSaveLeavesFreshLevels() throws IOException {
		FileIO files = Device.launch().getFileIO();
		assertFalse(SaveGame.load(files));
		OutputStream out = files.writeFile(".lampdemosave");
		out.write("broken\n0\nlevel_1.lmp\n1\n1\n1\n".getBytes());
		out.close();
		// The first line is not a number, so load returns false, and level 0 stays incomplete with
		// no level unlocked.
		assertFalse(SaveGame.load(files));
		assertEquals(0, SaveGame.getLastLevel());
		assertFalse(SaveGame.mapList[0].isComplete);
	}

	@Test
	public void everyLevelLoadsWithOneGeneratorDrawableTilesAndUnsolved() {
		FileIO files = Device.launch().getFileIO();
		// Each shipped level must load, be at least 5 by 6 tiles, use only textures from
		// textureName, hold exactly one generator and not start already solved.
		for (int level = 0; level < SaveGame.nameFileMaps.length; level++) {
			World world = new World(level, 128);
			assertTrue(world.loadingMap(files));
			assertTrue(world.width >= 5 && world.height >= 6);
			int generators = 0;
			for (Block[] column : world.block)
				for (Block block : column) {
					assertTrue(Arrays.asList(world.textureName).contains(block.name));
					if (block.type == Block.GEN)
						generators++;
				}
			assertEquals(1, generators);
			assertFalse(world.checked());
		}
	}
}
