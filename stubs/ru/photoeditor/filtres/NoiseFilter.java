/*
 * Stand-in for the outside ru.photoeditor.filtres library, which no registry serves: hands the
 * pixels on to JH Labs' NoiseFilter.
 */
package ru.photoeditor.filtres;

public class NoiseFilter extends PixelFilter {

	public NoiseFilter() {
		super(new com.jhlabs.image.NoiseFilter());
	}
}
