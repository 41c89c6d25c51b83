tinychipdim <- list(NCOL=16, NROW=10)
tinychipcdf <- new.env()
for (i in 1:20) {
    pm <- 8 * (i - 1) + 2 * (1:4) - 1
    assign(sprintf("gene%02d", i), cbind(pm=pm, mm=pm + 1), envir=tinychipcdf)
}
