/*
 * Holds one log entry: its text and its recorded time as a Long.
 */
package com.galravex.gamesdk.ui.logoutput

class LogBean(var content: String, var time: Long)
