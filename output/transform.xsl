<?xml version="1.0" encoding="UTF-8"?>
<!-- Shows a TANE result as HTML: the table, each functional dependency as lhs -> rhs, the time. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="US-ASCII"/>

	<xsl:template name="title">Funktionale Abh&#228;ngigkeiten</xsl:template>

	<xsl:template match="/">
		<html>
			<body>
				<h3><xsl:call-template name="title"/> der Relation <xsl:value-of select="//table/@name"/></h3>
				<p><xsl:value-of select="count(//fd)"/> FDs:</p>
				<ul>
					<xsl:for-each select="//fd">
						<li>
							<xsl:for-each select="lhs/attribute">
								<xsl:value-of select="."/>
								<xsl:if test="position() != last()">, </xsl:if>
							</xsl:for-each>
							<xsl:text> &#8594; </xsl:text>
							<xsl:for-each select="rhs/attribute">
								<xsl:value-of select="."/>
								<xsl:if test="position() != last()">, </xsl:if>
							</xsl:for-each>
						</li>
					</xsl:for-each>
				</ul>
				<p>Zeit: <xsl:value-of select="//time/hours"/> h <xsl:value-of select="//time/minutes"/> min
					<xsl:value-of select="//time/seconds"/> s <xsl:value-of select="//time/milliseconds"/> ms</p>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
