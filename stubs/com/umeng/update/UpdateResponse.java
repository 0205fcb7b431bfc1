/*
 * Stand-in for Umeng update's result type (com.umeng.update.UpdateResponse). The app only passes
 * it on; the update stand-in never answers "update available", so no instance is ever made.
 */
package com.umeng.update;

public class UpdateResponse {
}
