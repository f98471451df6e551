/*
 * Stand-in for the outside ru.photoeditor.filtres library, which no registry serves: hands the
 * pixels on to JH Labs' EmbossFilter.
 */
package ru.photoeditor.filtres;

public class EmbossFilter extends PixelFilter {

	public EmbossFilter() {
		super(new com.jhlabs.image.EmbossFilter());
	}
}
