/*
 * Stand-in for the logger of the maker's shared RabbitMQ library, which is not available here:
 * it writes each line to the service's log through java.util.logging.
 */
package fr.aquasys.rabbitmq.util

import java.util.logging.Logger

class LogUtil {
  private val logger = Logger.getLogger("materiel")

  def info(message: String): Unit = logger.info(message)

  def error(message: String): Unit = logger.severe(message)
}
