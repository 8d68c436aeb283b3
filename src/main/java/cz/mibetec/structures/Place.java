package cz.mibetec.structures;

/**
 * A named point of the user's profile (accommodation, meal or attribute place), in the same form
 * as a program run's place.
 */
public class Place extends ProgramPlace {
}
