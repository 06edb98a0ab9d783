<?xml version="1.0" encoding="UTF-8"?>
<!-- Shows a minimal cover as HTML, in the layout of transform.xsl beside it. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:import href="transform.xsl"/>

	<xsl:template name="title">Minimale H&#252;lle</xsl:template>
</xsl:stylesheet>
