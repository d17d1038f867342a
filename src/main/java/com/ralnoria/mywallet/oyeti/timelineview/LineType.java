/*
 * Four kinds of timeline line: normal, begin, end and only one.
 */
package com.ralnoria.mywallet.oyeti.timelineview;

public enum LineType {
    NORMAL,BEGIN,END,ONLYONE;
}
