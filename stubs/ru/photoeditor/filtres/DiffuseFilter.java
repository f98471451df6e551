/*
 * Stand-in for the outside ru.photoeditor.filtres library, which no registry serves: hands the
 * pixels on to JH Labs' DiffuseFilter.
 */
package ru.photoeditor.filtres;

public class DiffuseFilter extends PixelFilter {

	public DiffuseFilter() {
		super(new com.jhlabs.image.DiffuseFilter());
	}
}
