/*
 * Stand-in for the outside ru.photoeditor.filtres library, which no registry serves: hands the
 * pixels on to JH Labs' GlowFilter.
 */
package ru.photoeditor.filtres;

public class GlowFilter extends PixelFilter {

	public GlowFilter() {
		super(new com.jhlabs.image.GlowFilter());
	}
}
