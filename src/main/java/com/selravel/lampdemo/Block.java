/*
 * Decodes one board cell from a numeric id into four connection flags, a type (ROAD, LAMP or GEN)
 * and a rotation step. rotateBlock turns the cell by advancing rotate and shifting the flags to
 * match.
 */
package com.selravel.lampdemo;

import com.selravel.androidgame.framework.Pixmap;

public class Block
{    
    static final byte ROAD = 10;
    static final byte LAMP = 11;
    static final byte GEN = 12;
    
    String name;
    Pixmap image;
    Pixmap imageA;
    /**
     * A pixel position relative to the board; GameScreen adds the panel offset when drawing and
     * shifts it when scrolling.
     */
    int x,y;
    boolean way[] = new boolean[4];
    byte rotate = 0;
    byte type = 0;
    
    Block(String id, int x, int y)
    {
        this.x = x;
        this.y = y;
        name = id + ".png";
        
        int number = Integer.parseInt(id); //идентификатор
        int del = 1;
        
        // Digits from units to thousands set way[0..3]. Id 21011 gives true, true, false, true,
        // and its fifth digit, 2, makes it LAMP. A fifth digit other than 1, 2 or 4 leaves type at
        // 0.
        for(int i = 0; i < 4; i++)
        {
            if((number/del)%10 == 1) way[i] = true; 
            else way[i] = false;        
            del = del * 10;
        }
        
        switch((number/10000)%10) //тип
        {
        case 1: type = ROAD;
        break;
        case 2: type = LAMP;
        break;
        case 4: type = GEN;
        break;
        default:
        break;
        }
    }
    
    public void rotateBlock()
    {
        rotate++;
        if(rotate >= 4) rotate = 0;
        // This is a cyclic shift: way[3] wraps to way[0] and each other flag moves up one, so
        // [T,T,F,T] becomes [T,T,T,F]. Four calls restore both rotate and way.
        boolean st = way[3];
        for(int i = 2; i >= 0 ; i--)
        {   
            way[i+1] = way[i];
        }
        way[0] = st;
    }
    
}
