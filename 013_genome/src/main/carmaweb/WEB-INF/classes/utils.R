## CARMAweb's R helpers, sourced by the R code that the analyses generate (copied into each analysis directory).

## the file name, or, if a file of that name is already in the working directory, the name with -1, -2, ...
## before its extension
checkExistantFile <- function(filename) {
    if (!file.exists(filename)) return(filename)
    ext <- sub("^.*(\\.[^.]*)$", "\\1", filename)
    if (ext == filename) ext <- ""
    base <- substr(filename, 1, nchar(filename) - nchar(ext))
    i <- 1
    while (file.exists(paste(base, "-", i, ext, sep=""))) i <- i + 1
    paste(base, "-", i, ext, sep="")
}

## whether the annotation package <annotation>.db of a GeneChip is installed
isAnnotationAvailable <- function(annotation)
    length(annotation) == 1 && nchar(annotation) > 0 &&
        requireNamespace(paste(annotation, ".db", sep=""), quietly=TRUE)

## the annotation table of the probe sets (annaffy)
.createResultTable <- function(affyIDs, chip, anncols=c("Probe", "Symbol", "Description"))
    aafTableAnn(probeids=affyIDs, chip=chip, colnames=anncols)

## writes the expression values (one column an array; with mas5calls the present calls beside them, with
## include.annotation the annotation of the probe sets before them) to a tab delimited file
writeTable <- function(object, file, mas5calls=NULL, include.annotation=FALSE) {
    e <- exprs(object)
    table <- data.frame(ID=rownames(e), e, check.names=FALSE, stringsAsFactors=FALSE)
    if (!is.null(mas5calls)) {
        calls <- Biobase::assayDataElement(mas5calls, "se.exprs")
        colnames(calls) <- paste(colnames(calls), "call")
        table <- cbind(table, calls)
    }
    if (include.annotation) {
        ann <- .createResultTable(rownames(e), object@annotation)
        table <- cbind(as.data.frame.list(unclass(ann), optional=TRUE), table[, -1, drop=FALSE])
    }
    write.table(table, file=file, sep="\t", quote=FALSE, row.names=FALSE)
}

## stops unless every file is a GenePix results file (its first line: ATF)
checkGPRs <- function(files) {
    for (f in files)
        if (!grepl("^\"?ATF", readLines(f, n=1)))
            stop(paste(f, "is not a GenePix results (GPR) file"))
    invisible(TRUE)
}

## an RGList with a row for every spot of its print layout (Slides$printer): the spots missing from the files
## (by Block, Row, Column) are added with NA values
fillMissingSpots <- function(object) {
    p <- object$printer
    if (is.null(p) || is.null(object$genes$Block)) return(object)
    spots <- p$nspot.r * p$nspot.c
    n <- p$ngrid.r * p$ngrid.c * spots
    if (nrow(object) >= n) return(object)
    g <- object$genes
    filled <- object[match(seq_len(n), (g$Block - 1) * spots + (g$Row - 1) * p$nspot.c + g$Column), ]
    i <- seq_len(n) - 1
    filled$genes$Block <- i %/% spots + 1
    filled$genes$Row <- (i %% spots) %/% p$nspot.c + 1
    filled$genes$Column <- i %% p$nspot.c + 1
    filled$printer <- p
    filled
}
