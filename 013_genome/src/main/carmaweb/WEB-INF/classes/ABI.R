## CARMAweb's R helpers for Applied Biosystems array files (tab delimited: the column PROBE_ID and, for each assay
## <A>, the columns <A>_ASSAY_NAME, <A>_<signal> and <A>_FLAGS), sourced by the ABI analyses.

## the signals of the assays (a list: the assays of each file) as an EexprSet (maDB); values whose flag is above
## flagabove get the weight 0
readABIData <- function(files, assays, signal="SIGNAL", flagabove=NULL) {
    values <- NULL
    weights <- NULL
    for (i in seq_along(files)) {
        d <- read.delim(files[i], check.names=FALSE, stringsAsFactors=FALSE)
        for (a in assays[[i]]) {
            v <- as.numeric(d[[paste(a, signal, sep="_")]])
            w <- rep(1, length(v))
            f <- d[[paste(a, "FLAGS", sep="_")]]
            if (!is.null(flagabove) && !is.null(f)) w[as.numeric(f) > flagabove] <- 0
            name <- d[[paste(a, "ASSAY_NAME", sep="_")]][1]
            values <- cbind(values, v)
            weights <- cbind(weights, w)
            colnames(values)[ncol(values)] <- colnames(weights)[ncol(weights)] <- if (is.null(name)) a else name
        }
        rownames(values) <- rownames(weights) <- d$PROBE_ID
    }
    new("EexprSet", exprs=values, weights=weights)
}

## the values with NA where the weight is 0
.removeFlagged <- function(x, weights) { x[weights == 0] <- NA; x }
