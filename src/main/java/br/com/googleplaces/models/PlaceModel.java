/*
 * Plain data holder with public mutable fields; coordinates are doubles in degrees, and every
 * field starts at 0 or null.
 */
package br.com.googleplaces.models;

/**
 * A place on a mission route; order is its number on the route.
 */
public class PlaceModel {

    public double latitude;

    public double longitude;

    public String name;

    public String description;

    public int order;
}
