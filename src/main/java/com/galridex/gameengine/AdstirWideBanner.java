package com.galridex.gameengine;

/** Type of a CommonFunction field that nothing else uses. */
public class AdstirWideBanner {
}
