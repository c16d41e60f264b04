package com.feedback;

/**
 * Stand-in for the feedback SDK's reply notification kind. Only the constant the app passes.
 */
public enum NotificationType {
	AlertDialog
}
